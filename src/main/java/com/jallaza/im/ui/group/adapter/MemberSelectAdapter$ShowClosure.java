/*
 * Wraps a show-mode row click as an AspectJ around-closure. run ignores its own argument and
 * passes the five values stored at construction (adapter, holder, member, view, join point) to
 * showItemClick, then returns null.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.data.persistence.GroupMember;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectAdapter$ShowClosure extends AroundClosure {

    public MemberSelectAdapter$ShowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectAdapter.showItemClick((MemberSelectAdapter) state[0], (MemberSelectAdapter.MemberHolder) state[1], (GroupMember) state[2], (View) state[3],
                (JoinPoint) state[4]);
        return null;
    }
}
