package com.peldetor.contacts.selector.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the delete click body of {@link DelClickListener} for the click aspect.
 */
public class DelClickClosure extends AroundClosure {

    public DelClickClosure(Object []args){
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // state holds the listener, the view and the join point, in the order
        // DelClickListener.onClick builds them.
        DelClickListener.onDelClick((DelClickListener)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}
