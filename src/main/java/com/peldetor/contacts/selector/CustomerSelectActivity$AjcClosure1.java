package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Search bar closure. The state order is activity, view, join point, matching the array built in
 * initView.
 */
public class CustomerSelectActivity$AjcClosure1 extends AroundClosure { 
    public CustomerSelectActivity$AjcClosure1(Object[] args) { 
        super(args); 
    }
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state;
        CustomerSelectActivity.searchBarClickAroundBody((CustomerSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]); 
        return null;
    }
}
