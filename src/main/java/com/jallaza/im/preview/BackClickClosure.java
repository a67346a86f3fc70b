/*
 * Carries the back-button click as a closure whose run forwards the saved fragment, view and join
 * point to PreVideoFragment.handleBackClick.
 */
package com.jallaza.im.preview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {

    public BackClickClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        PreVideoFragment.handleBackClick((PreVideoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
