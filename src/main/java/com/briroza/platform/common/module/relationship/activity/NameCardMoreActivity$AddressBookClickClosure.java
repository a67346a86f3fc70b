/*
 * Holds the activity, clicked view and join point captured for the address-book row click, and on
 * run passes them to NameCardMoreActivity.addressBookClickBody, ignoring run's own arguments.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NameCardMoreActivity$AddressBookClickClosure extends AroundClosure {public NameCardMoreActivity$AddressBookClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        NameCardMoreActivity.addressBookClickBody((NameCardMoreActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
