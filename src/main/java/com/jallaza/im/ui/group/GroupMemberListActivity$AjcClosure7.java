package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the top bar's back image. Its action finishes the activity.
 */
public class GroupMemberListActivity$AjcClosure7 extends AroundClosure {
    public GroupMemberListActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GroupMemberListActivity._lambda$initTopBar$3_aroundBody6((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
