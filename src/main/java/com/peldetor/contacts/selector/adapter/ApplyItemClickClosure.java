package com.peldetor.contacts.selector.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the item click body of {@link ApplyListAdapter} for the click aspect.
 */
public class ApplyItemClickClosure extends AroundClosure {

    public ApplyItemClickClosure(Object []args){
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // state holds the constructor array: adapter, user id, view and join point, in that order.
        ApplyListAdapter.onApplyItemClick((ApplyListAdapter) state[0], (String) state[1],(View) state[2],(JoinPoint) state[3]);
        return null;
    }
}
