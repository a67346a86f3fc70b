/*
 * Resumes a picture click for AspectJ around advice by unpacking four stored values and calling
 * the activity's static picture-click body with the index, URL list, view and join point.
 */
package com.jallaza.im.ui.group.explain;

import android.view.View;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EventExplainActivity$PicClosure extends AroundClosure {
    public EventExplainActivity$PicClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] args) {

        JoinPoint point = (JoinPoint) state[3];

        View view = (View) state[2];

        ArrayList urls = (ArrayList) state[1];

        // The index sits boxed in the Object array, and Conversions.intValue unboxes it, so an
        // Integer 2 becomes the int 2 before the call.
        int index = Conversions.intValue(state[0]);

        EventExplainActivity.picClickBody(index, urls, view, point);
        return null;
    }
}
