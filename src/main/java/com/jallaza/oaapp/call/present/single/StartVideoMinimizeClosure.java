/*
 * AroundClosure handed to AspectHookManager for the video in-call minimize click; run ignores args
 * and forwards state slots 0 to 2 to onStartVideoMinimizeClick.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartVideoMinimizeClosure extends AroundClosure {
    public StartVideoMinimizeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SingleJoinFragment.onStartVideoMinimizeClick((SingleJoinFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
