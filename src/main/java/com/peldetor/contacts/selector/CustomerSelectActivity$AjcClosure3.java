package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Back arrow closure. The state order is activity, view, join point, matching the array built in
 * initTopBar.
 */
public class CustomerSelectActivity$AjcClosure3 extends AroundClosure { 
    public CustomerSelectActivity$AjcClosure3(Object[] args) { 
        super(args); 
    }
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state;
        CustomerSelectActivity.backClickAroundBody((CustomerSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]); 
        return null;
    }
}
