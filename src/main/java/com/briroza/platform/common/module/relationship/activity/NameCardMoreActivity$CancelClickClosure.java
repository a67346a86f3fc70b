/*
 * Holds the alert dialog, cancel view and join point, with no activity, and on run passes them to
 * NameCardMoreActivity.cancelClickBody, which only needs the dialog.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NameCardMoreActivity$CancelClickClosure extends AroundClosure {public NameCardMoreActivity$CancelClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        NameCardMoreActivity.cancelClickBody((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
