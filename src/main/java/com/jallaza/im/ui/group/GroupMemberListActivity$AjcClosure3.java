package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the top bar's right text. Its action opens the multi-select @ member picker.
 */
public class GroupMemberListActivity$AjcClosure3 extends AroundClosure {
    public GroupMemberListActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GroupMemberListActivity._lambda$initTopBar$5_aroundBody2((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
