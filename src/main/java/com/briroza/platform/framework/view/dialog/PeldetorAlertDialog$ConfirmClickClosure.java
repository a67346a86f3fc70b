/*
 * Wraps the confirm-button click as an AspectJ around-closure: run ignores its argument, unpacks
 * the stored state (dialog, button, clicked view, join point) and calls
 * PeldetorAlertDialog.onConfirmClick.
 */
package com.briroza.platform.framework.view.dialog;

import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeldetorAlertDialog$ConfirmClickClosure extends AroundClosure {
    public PeldetorAlertDialog$ConfirmClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PeldetorAlertDialog.onConfirmClick((PeldetorAlertDialog) state[0], (TextView) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
