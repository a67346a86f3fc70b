package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the selected-count label. Its action opens GroupSelectListActivity.
 */
public class GroupMemberListActivity$AjcClosure13 extends AroundClosure {
    public GroupMemberListActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GroupMemberListActivity._lambda$initView$0_aroundBody12((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
