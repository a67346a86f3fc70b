package com.peldetor.contacts.insider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the top bar back icon. It takes the activity, view and join point from its state in
 * that order and runs backClickBody.
 */
public class InsiderApplyActivity$AjcClosure5 extends AroundClosure {
    public InsiderApplyActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        InsiderApplyActivity insiderApplyActivity = (InsiderApplyActivity) state[0];
        final View view = (View) state[1];
        final JoinPoint jp = (JoinPoint) state[2];
        InsiderApplyActivity.backClickBody(insiderApplyActivity, view, jp);
        return null;
    }

}
