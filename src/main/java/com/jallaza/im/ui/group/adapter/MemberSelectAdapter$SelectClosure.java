/*
 * Wraps a multi-select row click as an AspectJ around-closure. The array given to the constructor
 * becomes state, and run ignores its own argument. It casts the six slots (adapter, member,
 * holder, user info, view, join point) back to their types and calls selectItemClick.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.data.persistence.GroupMember;
import com.briroza.platform.common.module.user.entities.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectAdapter$SelectClosure extends AroundClosure {

    public MemberSelectAdapter$SelectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectAdapter.selectItemClick((MemberSelectAdapter)state[0], (GroupMember)state[1], (MemberSelectAdapter.MemberHolder)state[2], (UserInfo)state[3], (View)state[4],
                (JoinPoint)state[5]);
        return null;
    }
}
