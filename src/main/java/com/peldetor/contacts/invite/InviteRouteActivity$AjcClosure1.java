package com.peldetor.contacts.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the share click body. The state order must match {activity, view, join point} as packed by
 * the listener.
 */
public class InviteRouteActivity$AjcClosure1 extends AroundClosure {
    public InviteRouteActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InviteRouteActivity.shareClickBody((InviteRouteActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
