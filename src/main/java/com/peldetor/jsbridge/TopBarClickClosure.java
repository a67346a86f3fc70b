/*
 * Carries the activity, view and join point for the top bar close click, and runs the click body
 * when run is called.
 */
package com.peldetor.jsbridge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TopBarClickClosure extends AroundClosure {

    public TopBarClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        // args is ignored; everything is read from state.
        NormalWebActivity activity = (NormalWebActivity)state[0];
        View view = (View)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        NormalWebActivity.topBarClickBody(activity,view,joinPoint);
        return null;
    }
}
