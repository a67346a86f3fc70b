/*
 * Around-closure for PeldetorBottomIOSDialog taps; its run casts the stored state to dialog, view
 * and join point and forwards them to onClickBody.
 */
package com.briroza.platform.framework.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeldetorBottomIOSDialog$OnClickClosure extends AroundClosure {
    public PeldetorBottomIOSDialog$OnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        PeldetorBottomIOSDialog.onClickBody((PeldetorBottomIOSDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
