package com.jallaza.im.ui.group.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onToggleCheckClick from its state {adapter, holder, view, join point}; run's args are
 * ignored.
 */
public class ToggleCheckClosure extends AroundClosure {
    public ToggleCheckClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args){
        MemberListAdapter.onToggleCheckClick((MemberListAdapter) state[0],(MemberListAdapter.ViewHolder) state[1],
                (View) state[2],(JoinPoint) state[3]);
        return null;
    }
}
