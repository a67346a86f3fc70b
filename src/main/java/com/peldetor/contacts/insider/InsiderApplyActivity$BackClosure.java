package com.peldetor.contacts.insider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the top bar back icon. It takes the activity, view and join point from its state in
 * that order and runs backClickBody.
 */
public class InsiderApplyActivity$BackClosure extends AroundClosure {
    public InsiderApplyActivity$BackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InsiderApplyActivity.backClickBody((InsiderApplyActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
