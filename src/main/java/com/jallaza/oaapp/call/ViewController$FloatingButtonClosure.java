/*
 * Closure that replays a floating-button click: run ignores its argument and calls
 * ViewController.onFloatingButtonClick with the controller, view and join point held in state, in
 * that order.
 */
package com.jallaza.oaapp.call;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewController$FloatingButtonClosure extends AroundClosure {
    public ViewController$FloatingButtonClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ViewController.onFloatingButtonClick((ViewController) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
