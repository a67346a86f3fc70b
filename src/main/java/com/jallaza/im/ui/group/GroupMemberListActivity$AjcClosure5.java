package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the top bar's right image. Its action runs addMember.
 */
public class GroupMemberListActivity$AjcClosure5 extends AroundClosure {
    public GroupMemberListActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GroupMemberListActivity._lambda$initTopBar$4_aroundBody4((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
