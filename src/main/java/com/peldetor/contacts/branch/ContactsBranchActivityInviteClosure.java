/*
 * Keeps the activity, the clicked View and the JoinPoint given at construction as closure state.
 * run ignores its own args, calls ContactsBranchActivity.onInviteClick with that state, and
 * returns null.
 */
package com.peldetor.contacts.branch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsBranchActivityInviteClosure extends AroundClosure {
    public ContactsBranchActivityInviteClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ContactsBranchActivity.onInviteClick((ContactsBranchActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
