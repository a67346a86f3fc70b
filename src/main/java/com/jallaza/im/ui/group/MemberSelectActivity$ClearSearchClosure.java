/*
 * Packs the search-clear click for AspectHookManager; state holds the activity, view and join
 * point in that order, and run passes them to clearSearchClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectActivity$ClearSearchClosure  extends AroundClosure {

    public MemberSelectActivity$ClearSearchClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectActivity.clearSearchClick((MemberSelectActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
