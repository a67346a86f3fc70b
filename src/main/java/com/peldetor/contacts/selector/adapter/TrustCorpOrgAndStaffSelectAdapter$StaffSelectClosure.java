/*
 * Holds the values a selectable staff row's click listener captured, so AspectJ around advice can
 * pass them on to TrustCorpOrgAndStaffSelectAdapter.onStaffSelectClick.
 */
package com.peldetor.contacts.selector.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrustCorpOrgAndStaffSelectAdapter$StaffSelectClosure extends AroundClosure {
    public TrustCorpOrgAndStaffSelectAdapter$StaffSelectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the constructor's state array by index, ignoring args, and returns null because
        // the handler is void.
        TrustCorpOrgAndStaffSelectAdapter.onStaffSelectClick((TrustCorpOrgAndStaffSelectAdapter) state[0],(TrustBookInfoBean.Staff) state[1],(BaseViewHolder) state[2],(View) state[3],(JoinPoint) state[4]);
        return null;
    }
}
