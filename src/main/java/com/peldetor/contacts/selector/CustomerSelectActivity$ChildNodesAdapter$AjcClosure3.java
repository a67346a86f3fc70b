package com.peldetor.contacts.selector;

import android.view.View;

import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * User detail closure. The state order is adapter, item, view, join point, matching the array
 * built in convert.
 */
public class CustomerSelectActivity$ChildNodesAdapter$AjcClosure3 extends AroundClosure { 
    public CustomerSelectActivity$ChildNodesAdapter$AjcClosure3(Object[] args) { 
        super(args); 
    }
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state;
        CustomerSelectActivity.ChildNodesAdapter.userDetailAroundBody((CustomerSelectActivity.ChildNodesAdapter) state[0], (OrgNodeInfo) state[1], (View) state[2], (JoinPoint) state[3]); 
        return null;
    }
}
