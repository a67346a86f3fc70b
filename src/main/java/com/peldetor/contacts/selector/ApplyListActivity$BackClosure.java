/*
 * AspectJ around closure for the back top bar click: the state array holds the activity, the
 * clicked view and the join point in that order, and run casts them back and calls
 * finishOnBackClick, returning null.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApplyListActivity$BackClosure extends AroundClosure {
    public ApplyListActivity$BackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ApplyListActivity.finishOnBackClick((ApplyListActivity) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
