/*
 * Holds the activity, the tapped view and the join point as state, and run passes them to
 * onAtMembersClick, ignoring run's arguments and always returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMemberListActivity$AtMembersClosure extends AroundClosure {
    public GroupMemberListActivity$AtMembersClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onAtMembersClick((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
