/*
 * Carries an edit click through AspectJ around advice: run reads the stored activity, view and
 * join point and calls the static edit-click body.
 */
package com.jallaza.im.ui.group.explain;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventExplainActivity$EditClosure extends AroundClosure {
    public EventExplainActivity$EditClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] args) {

        JoinPoint point = (JoinPoint) state[2];

        View view = (View) state[1];

        // Index 0 must hold the activity instance itself, since the static body takes it as an
        // explicit argument.
        EventExplainActivity eventExplainActivity = (EventExplainActivity) state[0];

        EventExplainActivity.editClickBody(eventExplainActivity, view, point);
        return null;
    }
}
