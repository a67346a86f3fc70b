/*
 * Holds the activity, the back icon's view and the join point in state, and run passes them to
 * onBackClick, ignoring run's arguments and returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMemberListActivity$BackClosure extends AroundClosure {
    public GroupMemberListActivity$BackClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onBackClick((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
