/*
 * Holds the activity, clicked view and join point captured for the add-friend top bar click, and
 * runs the add-friend body when AspectHookManager invokes it.
 */
package com.peldetor.contacts.outsider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutsiderApplyActivity$AddFriendClosure extends AroundClosure {
    public OutsiderApplyActivity$AddFriendClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        OutsiderApplyActivity.onAddFriendClick((OutsiderApplyActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
