/*
 * Packs the dialog cancel click for AspectHookManager; unlike the other closures, state holds no
 * activity, only dialog, view and join point, matching static dismissDialogClick.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectActivity$DismissDialogClosure  extends AroundClosure {

    public MemberSelectActivity$DismissDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectActivity.dismissDialogClick((Dialog)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
