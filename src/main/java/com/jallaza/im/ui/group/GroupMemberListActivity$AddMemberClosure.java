/*
 * Holds the activity, the clicked view and the join point in its state array, and run passes those
 * three to onAddMemberClick, ignoring its own arguments and returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMemberListActivity$AddMemberClosure extends AroundClosure {
    public GroupMemberListActivity$AddMemberClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onAddMemberClick((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
