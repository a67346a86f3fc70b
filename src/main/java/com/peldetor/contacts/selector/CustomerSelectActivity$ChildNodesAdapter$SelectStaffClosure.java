/*
 * Holds the adapter, row node, view holder, clicked view and join point for a staff-row tap; run
 * passes them to ChildNodesAdapter.onSelectStaffClick.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerSelectActivity$ChildNodesAdapter$SelectStaffClosure extends AroundClosure { 
    public CustomerSelectActivity$ChildNodesAdapter$SelectStaffClosure(Object[] args) { 
        super(args); 
    }
    /**
     * The five state entries are cast back in the exact order the click handler packed them; a
     * change in that order breaks these casts.
     */
    public Object run(Object[] args) { 
        CustomerSelectActivity.ChildNodesAdapter.onSelectStaffClick((CustomerSelectActivity.ChildNodesAdapter) state[0], (OrgNodeInfo) state[1], (BaseViewHolder) state[2], (View) state[3], (JoinPoint) state[4]); 
        return null;
    }
}
