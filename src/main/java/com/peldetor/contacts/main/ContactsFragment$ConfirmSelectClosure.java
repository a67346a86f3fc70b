package com.peldetor.contacts.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsFragment$ConfirmSelectClosure extends AroundClosure {
    public ContactsFragment$ConfirmSelectClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        ContactsFragment.onConfirmSelectClick((ContactsFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;

    }
}
