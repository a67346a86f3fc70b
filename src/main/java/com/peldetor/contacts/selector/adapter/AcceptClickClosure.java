/*
 * Wraps the accept click as an AspectJ around closure: run ignores its args and passes the stored
 * state (adapter, request, view, join point) to ApplyListAdapter.onAcceptClick.
 */
package com.peldetor.contacts.selector.adapter;

import android.view.View;

import com.briroza.platform.common.module.relationship.entity.ApplyBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the accept click body of {@link ApplyListAdapter} for the click aspect.
 */
public class AcceptClickClosure extends AroundClosure {

    public AcceptClickClosure(Object []args){
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        ApplyListAdapter.onAcceptClick((ApplyListAdapter) state[0],(ApplyBean.ListBean)state[1],(View)state[2],(JoinPoint) state[3]);
        return null;
    }
}
