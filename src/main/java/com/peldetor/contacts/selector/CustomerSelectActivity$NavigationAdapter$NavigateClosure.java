/*
 * Holds a breadcrumb click: adapter, boxed position and count, the crumb path, the view and the
 * join point; run passes them to NavigationAdapter.onNavigateClick.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CustomerSelectActivity$NavigationAdapter$NavigateClosure extends AroundClosure { 
    public CustomerSelectActivity$NavigationAdapter$NavigateClosure(Object[] args) { 
        super(args); 
    }
    public Object run(Object[] args) { 
        // Conversions.intValue unboxes the position and count that the click handler boxed with
        // Conversions.intObject, giving the int parameters back.
        CustomerSelectActivity.NavigationAdapter.onNavigateClick((CustomerSelectActivity.NavigationAdapter) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (OrgNodeInfo.Path) state[3], (View) state[4], (JoinPoint) state[5]); 
        return null;
    }
}
