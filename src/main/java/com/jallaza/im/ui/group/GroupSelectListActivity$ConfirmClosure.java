/*
 * AspectJ around-closure for the confirm button of GroupSelectListActivity: run unpacks the state
 * array given to the constructor, as activity, view, join point, and passes them to
 * onConfirmClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupSelectListActivity$ConfirmClosure extends AroundClosure {
    public GroupSelectListActivity$ConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        GroupSelectListActivity activity = (GroupSelectListActivity) (state[0]);
        View v = (View) state[1];
        GroupSelectListActivity.onConfirmClick(activity, v, (JoinPoint) state[2]);
        return null;
    }
}
