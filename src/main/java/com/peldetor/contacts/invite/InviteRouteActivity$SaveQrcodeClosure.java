/*
 * Closure handed to AspectHookManager for the save-QR-code button. Its run reads the activity,
 * view and join point from state and calls saveQrcodeClickBody.
 */
package com.peldetor.contacts.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InviteRouteActivity$SaveQrcodeClosure extends AroundClosure {
    public InviteRouteActivity$SaveQrcodeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InviteRouteActivity.saveQrcodeClickBody((InviteRouteActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
