/*
 * Holds the adapter, staff node, clicked view and join point for a staff-row tap in browse mode;
 * run passes them to onUserDetailClick.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerSelectActivity$ChildNodesAdapter$UserDetailClosure extends AroundClosure { 
    public CustomerSelectActivity$ChildNodesAdapter$UserDetailClosure(Object[] args) { 
        super(args); 
    }
    /**
     * State order must match the array built in ChildNodesAdapter.convert: adapter, item, view,
     * join point.
     */
    public Object run(Object[] args) { 
        CustomerSelectActivity.ChildNodesAdapter.onUserDetailClick((CustomerSelectActivity.ChildNodesAdapter) state[0], (OrgNodeInfo) state[1], (View) state[2], (JoinPoint) state[3]); 
        return null;
    }
}
