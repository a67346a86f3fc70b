/*
 * Holds the activity, the clear icon's view and the join point in its state array, and run passes
 * them to onClearSearchClick, ignoring run's own arguments and returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMemberListActivity$ClearSearchClosure extends AroundClosure {
    public GroupMemberListActivity$ClearSearchClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onClearSearchClick((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
