package com.peldetor.contacts.insider;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the cancel click. It holds the dialog, view and join point, with no activity, and
 * runs cancelDialogBody.
 */
public class InsiderApplyActivity$AjcClosure3 extends AroundClosure {
    public InsiderApplyActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        final Dialog dialog = (Dialog) state[0];
        final View view = (View) state[1];
        final JoinPoint jp = (JoinPoint) state[2];
        InsiderApplyActivity.cancelDialogBody(dialog, view, jp);
        return null;
    }

}
