/*
 * Wraps the dissolve-button click as an AspectJ around closure: run ignores its args and passes
 * the activity, view and join point from state to GroupDetailActivity.dissolveClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DissolveClosure extends AroundClosure {
    public DissolveClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.dissolveClick((GroupDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
