/*
 * Wraps the back-button click as an AspectJ around closure: run ignores its args, unpacks the
 * activity, view and join point from state and calls GroupDetailActivity.backClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClosure extends AroundClosure {
    public BackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.backClick((GroupDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
