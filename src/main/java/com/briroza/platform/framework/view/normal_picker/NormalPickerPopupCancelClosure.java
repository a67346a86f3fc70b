/*
 * Holds the popup, the clicked view and the join point for a cancel click, and when run passes
 * them in that order to NormalPickerPopup.onCancelClick.
 */
package com.briroza.platform.framework.view.normal_picker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalPickerPopupCancelClosure extends AroundClosure {
    public NormalPickerPopupCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        NormalPickerPopup.onCancelClick((NormalPickerPopup)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
