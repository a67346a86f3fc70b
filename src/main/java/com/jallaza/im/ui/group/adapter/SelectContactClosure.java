package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.ui.group.model.Contact;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onSelectContactClick from its state {adapter, contact, boxed position, view, join
 * point}; run's own args are ignored.
 */
public class SelectContactClosure  extends AroundClosure {
    public SelectContactClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args){
        MemberListAdapter.onSelectContactClick((MemberListAdapter) state[0],(Contact) state[1],
                ((Integer) state[2]).intValue(),(View)state[3],(JoinPoint) state[4]);
        return null;
    }
}
