/*
 * Carries the back-icon click for the aspect hook: run ignores its arguments, unpacks activity,
 * view and join point from state, calls onBackClick, and returns null.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MutualTrustSelectListActivity$BackClosure extends AroundClosure {
    public MutualTrustSelectListActivity$BackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        MutualTrustSelectListActivity.onBackClick((MutualTrustSelectListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
