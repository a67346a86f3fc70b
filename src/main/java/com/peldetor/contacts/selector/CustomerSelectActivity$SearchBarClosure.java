/*
 * Holds the activity, clicked view and join point for a search-bar tap; run passes them to
 * CustomerSelectActivity.onSearchBarClick.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerSelectActivity$SearchBarClosure extends AroundClosure { 
    public CustomerSelectActivity$SearchBarClosure(Object[] args) { 
        super(args); 
    }
    public Object run(Object[] args) { 
        CustomerSelectActivity.onSearchBarClick((CustomerSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]); 
        return null;
    }
}
