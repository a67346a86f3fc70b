/*
 * Keeps the activity, the clicked View and the JoinPoint given at construction as closure state.
 * run ignores its own args, calls ContactsBranchActivity.onManagerBackClick with that state, and
 * returns null.
 */
package com.peldetor.contacts.branch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsBranchActivityManagerBackClosure extends AroundClosure {
    public ContactsBranchActivityManagerBackClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ContactsBranchActivity.onManagerBackClick((ContactsBranchActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
