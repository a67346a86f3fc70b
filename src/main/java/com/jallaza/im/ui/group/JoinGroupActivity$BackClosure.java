/*
 * AspectJ around-closure for the back button of JoinGroupActivity: run unpacks the state array
 * given to the constructor, as activity, view, join point, and passes them to onBackClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JoinGroupActivity$BackClosure extends AroundClosure {
    public JoinGroupActivity$BackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JoinGroupActivity activity = (JoinGroupActivity) (state[0]);
        View v = (View) state[1];
        JoinGroupActivity.onBackClick(activity, v, (JoinPoint) state[2]);
        return null;
    }
}
