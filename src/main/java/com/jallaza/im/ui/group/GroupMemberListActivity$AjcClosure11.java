package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the confirm button. The state holds the activity, view and join point, and
 * the action is dealSelect.
 */
public class GroupMemberListActivity$AjcClosure11 extends AroundClosure {
    public GroupMemberListActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GroupMemberListActivity._lambda$initView$1_aroundBody10((GroupMemberListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
