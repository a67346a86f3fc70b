/*
 * Holds the activity, the confirm button's view and the join point in its state array, and run
 * passes them to onSelectActionClick, ignoring run's arguments and returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMemberListActivity$SelectActionClosure extends AroundClosure {
    public GroupMemberListActivity$SelectActionClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onSelectActionClick((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
