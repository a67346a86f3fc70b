package com.peldetor.contacts.insider;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the confirm click. It takes the activity, dialog, view and join point from its state
 * and runs confirmDialogBody.
 */
public class InsiderApplyActivity$AjcClosure1 extends AroundClosure {
    public InsiderApplyActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Index order must match the array built in showTenPersonDialog's confirm listener.
        Object[] state = (Object[]) this.state;
        InsiderApplyActivity insiderApplyActivity = (InsiderApplyActivity) state[0];
        final Dialog dialog = (Dialog) state[1];
        final View view = (View) state[2];
        final JoinPoint jp = (JoinPoint) state[3];
        InsiderApplyActivity.confirmDialogBody(insiderApplyActivity, dialog, view, jp);
        return null;
    }

}
