/*
 * Holds the activity, the clicked back view and its join point in the closure state, and when run
 * passes them to onBackClickBody and returns null.
 */
package com.peldetor.contacts.insider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InsiderApplyDetailActivity.onBackClickBody((InsiderApplyDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
