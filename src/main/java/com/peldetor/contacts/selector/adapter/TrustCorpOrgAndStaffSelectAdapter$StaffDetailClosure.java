/*
 * Holds the values a show-only staff row's click listener captured, so AspectJ around advice can
 * run TrustCorpOrgAndStaffSelectAdapter.onStaffDetailClick with them.
 */
package com.peldetor.contacts.selector.adapter;

import android.view.View;

import com.peldetor.contacts.common.entity.TrustBookInfoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrustCorpOrgAndStaffSelectAdapter$StaffDetailClosure extends AroundClosure {
    public TrustCorpOrgAndStaffSelectAdapter$StaffDetailClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Forwards the constructor's state array by index; args is unused.
        TrustCorpOrgAndStaffSelectAdapter.onStaffDetailClick((TrustCorpOrgAndStaffSelectAdapter) state[0],(TrustBookInfoBean.Staff) state[1],(View) state[2],(JoinPoint) state[3]);
        return null;
    }
}
