/*
 * Holds the popup, the clicked view and the join point for a confirm click, and when run passes
 * them in that order to NormalPickerPopup.onConfirmClick.
 */
package com.briroza.platform.framework.view.normal_picker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalPickerPopupConfirmClosure extends AroundClosure {
    public NormalPickerPopupConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        NormalPickerPopup.onConfirmClick((NormalPickerPopup)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
