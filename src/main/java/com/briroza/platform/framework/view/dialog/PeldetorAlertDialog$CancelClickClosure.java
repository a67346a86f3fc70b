/*
 * Wraps the cancel-button click as an AspectJ around-closure: run ignores its argument, unpacks
 * the stored state (dialog, button, clicked view, join point) and calls
 * PeldetorAlertDialog.onCancelClick.
 */
package com.briroza.platform.framework.view.dialog;

import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeldetorAlertDialog$CancelClickClosure extends AroundClosure {
    public PeldetorAlertDialog$CancelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PeldetorAlertDialog.onCancelClick((PeldetorAlertDialog) state[0], (TextView) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
