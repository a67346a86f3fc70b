/*
 * Lets the click hook run the real click body later, through run, with the arguments captured when
 * the click happened.
 */
package com.jallaza.im.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickAroundClosure extends AroundClosure {
    public OnClickAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the state captured at construction (listener, view, join point), not the args
        // passed to run.
        FragmentExplainListBindingImpl.OnClickListenerImpl.onClickBody((FragmentExplainListBindingImpl.OnClickListenerImpl) state[0], (View) state[1], ( JoinPoint)state[2]);
        return null;
    }
}
