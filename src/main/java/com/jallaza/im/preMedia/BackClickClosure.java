/*
 * Carries the fragment, clicked view and join point in its state array so that the aspect hook can
 * later call the back-button handler through run.
 */
package com.jallaza.im.preMedia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] para) {
        PreMediaFragment.handleBackClick((PreMediaFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
