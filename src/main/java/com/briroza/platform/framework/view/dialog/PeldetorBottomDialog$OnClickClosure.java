/*
 * Wraps a PeldetorBottomDialog click as an AspectJ around-closure; its run casts the stored state
 * to dialog, view and join point, then calls onClickBody.
 */
package com.briroza.platform.framework.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeldetorBottomDialog$OnClickClosure extends AroundClosure {
    public PeldetorBottomDialog$OnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        PeldetorBottomDialog.onClickBody((PeldetorBottomDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
