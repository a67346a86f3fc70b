/*
 * Carries the back-icon click for the aspect hook: run ignores its arguments, unpacks activity,
 * view and join point, calls onBackClick, returns null.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectListActivity$BackClosure extends AroundClosure {
    public SelectListActivity$BackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SelectListActivity.onBackClick((SelectListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
