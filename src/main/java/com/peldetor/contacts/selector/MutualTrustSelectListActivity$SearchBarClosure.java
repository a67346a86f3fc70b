package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Keeps [activity, view, join point] in state and, when run by the hook, calls the search bar
 * click body with them.
 */
public class MutualTrustSelectListActivity$AjcClosure3 extends AroundClosure {
    public MutualTrustSelectListActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MutualTrustSelectListActivity.searchBarClickBody((MutualTrustSelectListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
