/*
 * Holds the activity, the clicked pass view and its join point in the closure state, and when run
 * passes them to onPassClickBody and returns null.
 */
package com.peldetor.contacts.insider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PassClickClosure extends AroundClosure {
    public PassClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InsiderApplyDetailActivity.onPassClickBody((InsiderApplyDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
