/*
 * Packs the dialog confirm click for AspectHookManager; state holds activity, dialog, view and
 * join point, and run hands them to confirmDialogClick, which dismisses and finishes with
 * RESULT_OK.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectActivity$ConfirmDialogClosure  extends AroundClosure {

    public MemberSelectActivity$ConfirmDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectActivity.confirmDialogClick((MemberSelectActivity)state[0],(Dialog)state[1],(View)state[2],(JoinPoint)state[3]);
        return null;
    }
}
