/*
 * Holds the activity, clicked view and join point for a back click in the closure's state array;
 * run passes them to CustomerSelectActivity.onBackClick.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerSelectActivity$BackClosure extends AroundClosure { 
    public CustomerSelectActivity$BackClosure(Object[] args) { 
        super(args); 
    }
    /**
     * The args parameter is ignored; every value comes from the state array filled by the
     * constructor.
     */
    public Object run(Object[] args) { 
        CustomerSelectActivity.onBackClick((CustomerSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]); 
        return null;
    }
}
