/*
 * When the aspect manager runs it, takes the activity, view and join point from its state array,
 * in that order, calls ContactsInviteActivity.onBackClick, and returns null.
 */
package com.peldetor.contacts.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TopBarBackClosure extends AroundClosure {
    public TopBarBackClosure(Object[] args) {
        super(args);

    }

    @Override
    public Object run(Object[] paramsObject) {
        ContactsInviteActivity.onBackClick((ContactsInviteActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
