/*
 * Wraps a single-pick row click as an AspectJ around-closure. run ignores its own argument and
 * casts the five stored slots (adapter, member, user info, view, join point) back to their types
 * to call singleItemClick.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.data.persistence.GroupMember;
import com.briroza.platform.common.module.user.entities.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectAdapter$SingleClosure extends AroundClosure {

    public MemberSelectAdapter$SingleClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectAdapter.singleItemClick((MemberSelectAdapter) state[0], (GroupMember) state[1], (UserInfo) state[2], (View) state[3],
                (JoinPoint) state[4]);
        return null;
    }
}
