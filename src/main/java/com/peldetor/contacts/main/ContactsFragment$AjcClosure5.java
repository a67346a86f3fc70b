package com.peldetor.contacts.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsFragment$AjcClosure5 extends AroundClosure {
    public ContactsFragment$AjcClosure5(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ContactsFragment.searchAroundBody((ContactsFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;

    }
}
