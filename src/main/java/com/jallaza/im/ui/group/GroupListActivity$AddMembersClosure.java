/*
 * AspectJ around-closure for the add button of GroupListActivity: run unpacks the state array
 * given to the constructor, as activity, view, join point, and passes them to onAddMembersClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupListActivity$AddMembersClosure extends AroundClosure {
    public GroupListActivity$AddMembersClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        GroupListActivity activity = (GroupListActivity) (state[0]);
        View v = (View) state[1];
        GroupListActivity.onAddMembersClick(activity, v, (JoinPoint) state[2]);
        return null;
    }
}
