/*
 * Carries the activity, clicked view and join point of the back click and, when run, passes them
 * from its stored state to the back-click body.
 */
package com.peldetor.contacts.outsider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutsiderApplyActivity$BackClosure extends AroundClosure {
    public OutsiderApplyActivity$BackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        OutsiderApplyActivity.onBackClick((OutsiderApplyActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
