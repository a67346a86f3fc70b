/*
 * Closure handed to AspectHookManager for the top bar back button. Its run reads the activity,
 * view and join point from state and calls backClickBody.
 */
package com.peldetor.contacts.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InviteRouteActivity$BackClosure extends AroundClosure {
    public InviteRouteActivity$BackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InviteRouteActivity.backClickBody((InviteRouteActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
