package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Department row closure. The state order is listener, view, join point, matching the array built
 * in OrgClickListener.onClick.
 */
public class CustomerSelectActivity$ChildNodesAdapter$OrgClickListener$ClickClosure extends AroundClosure { 
    public CustomerSelectActivity$ChildNodesAdapter$OrgClickListener$ClickClosure(Object[] args) { 
        super(args); 
    }
    public Object run(Object[] args) { 
        CustomerSelectActivity$ChildNodesAdapter$OrgClickListener.onOrgClick((CustomerSelectActivity$ChildNodesAdapter$OrgClickListener) state[0], (View) state[1], (JoinPoint) state[2]); 
        return null;
    }
}
