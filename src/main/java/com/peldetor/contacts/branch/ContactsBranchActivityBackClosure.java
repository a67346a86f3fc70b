/*
 * Keeps the activity, the clicked View and the JoinPoint given at construction as closure state.
 * run ignores its own args, calls ContactsBranchActivity.onBackClick with that state, and returns
 * null.
 */
package com.peldetor.contacts.branch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsBranchActivityBackClosure extends AroundClosure {
    public ContactsBranchActivityBackClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ContactsBranchActivity.onBackClick((ContactsBranchActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
