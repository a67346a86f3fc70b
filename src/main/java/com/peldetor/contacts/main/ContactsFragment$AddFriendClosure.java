package com.peldetor.contacts.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsFragment$AddFriendClosure extends AroundClosure {
    public ContactsFragment$AddFriendClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        ContactsFragment.onAddFriendClick((ContactsFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;

    }
}
