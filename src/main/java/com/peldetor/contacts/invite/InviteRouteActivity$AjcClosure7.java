package com.peldetor.contacts.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the phone click body. The state order must match {activity, view, join point} as packed by
 * the listener.
 */
public class InviteRouteActivity$AjcClosure7 extends AroundClosure {
    public InviteRouteActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InviteRouteActivity.phoneClickBody((InviteRouteActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
