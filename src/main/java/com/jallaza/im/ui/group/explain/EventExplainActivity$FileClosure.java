/*
 * Resumes a file-item click for AspectJ around advice by passing the stored EventFile, view and
 * join point to the activity's static file-click body.
 */
package com.jallaza.im.ui.group.explain;

import android.view.View;

import com.jallaza.im.ui.group.model.EventFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventExplainActivity$FileClosure extends AroundClosure {
    public EventExplainActivity$FileClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] args) {

        JoinPoint point = (JoinPoint) state[2];

        View view = (View) state[1];

        // Unlike the other closures, slot 0 holds the clicked EventFile rather than an activity,
        // so no activity instance reaches this body.
        EventFile eventFile = (EventFile) state[0];

        EventExplainActivity.fileClickBody(eventFile, view, point);
        return null;
    }
}
