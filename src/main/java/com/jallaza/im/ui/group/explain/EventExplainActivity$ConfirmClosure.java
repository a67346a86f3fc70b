/*
 * Resumes a confirm click for AspectJ around advice by unpacking the stored state and calling the
 * activity's static confirm-click body.
 */
package com.jallaza.im.ui.group.explain;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventExplainActivity$ConfirmClosure extends AroundClosure {
    public EventExplainActivity$ConfirmClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] args) {

        JoinPoint point = (JoinPoint) state[2];

        View view = (View) state[1];

        EventExplainActivity eventExplainActivity = (EventExplainActivity) state[0];

        EventExplainActivity.confirmClickBody(eventExplainActivity, view, point);
        return null;
    }
}
