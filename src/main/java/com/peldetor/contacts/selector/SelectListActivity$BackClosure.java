package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Keeps [activity, view, join point] in state and, when run by the hook, calls the back-click body
 * with them.
 */
public class SelectListActivity$AjcClosure1 extends AroundClosure {
    public SelectListActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectListActivity.topBarLeftClickBody((SelectListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
