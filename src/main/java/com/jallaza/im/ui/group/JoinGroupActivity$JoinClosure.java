/*
 * AspectJ around-closure for the join button of JoinGroupActivity: run unpacks the state array
 * given to the constructor, as activity, view, join point, and passes them to onJoinClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JoinGroupActivity$JoinClosure extends AroundClosure {
    public JoinGroupActivity$JoinClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JoinGroupActivity activity = (JoinGroupActivity) (state[0]);
        View v = (View) state[1];
        JoinGroupActivity.onJoinClick(activity, v, (JoinPoint) state[2]);
        return null;
    }
}
