package com.jallaza.im.ui.group.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onTouchPositionClick from its state {adapter, boxed position, view, join point}; run's
 * args are ignored.
 */
public class TouchPositionClosure extends AroundClosure {
    public TouchPositionClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args){
        MemberListAdapter.onTouchPositionClick((MemberListAdapter) state[0],((Integer) state[1]).intValue(),
                (View) state[2],(JoinPoint) state[3]);
        return null;
    }
}
