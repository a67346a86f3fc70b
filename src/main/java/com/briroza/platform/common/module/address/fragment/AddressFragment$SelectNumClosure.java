/*
 * Stores the fragment, clicked view and JoinPoint as state, and run() passes them by index to
 * AddressFragment.onSelectNumClick. The args parameter is not read and run() returns null.
 */
package com.briroza.platform.common.module.address.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddressFragment$SelectNumClosure extends AroundClosure {

    public AddressFragment$SelectNumClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AddressFragment.onSelectNumClick((AddressFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
