/*
 * Wraps the empty-view refresh click: run unpacks the fragment, view and join point from state and
 * calls the fragment's reload handler.
 */
package com.jallaza.im.preMedia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmptyRefreshClickClosure extends AroundClosure {
    public EmptyRefreshClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] para) {
        PreMediaFragment.handleEmptyRefreshClick((PreMediaFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
