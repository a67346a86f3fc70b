/*
 * Holds the activity, the count label's view and the join point as state, and run passes them to
 * onSelectNumClick, ignoring run's own arguments and always returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMemberListActivity$SelectNumClosure extends AroundClosure {
    public GroupMemberListActivity$SelectNumClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onSelectNumClick((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
