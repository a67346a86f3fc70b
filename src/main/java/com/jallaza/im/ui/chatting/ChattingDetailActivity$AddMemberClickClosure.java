/*
 * Closure handed to AspectHookManager for an add-member click; run unpacks the activity, view and
 * join point from its state, in that order, and calls addMemberClickBody.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingDetailActivity$AddMemberClickClosure extends AroundClosure {
    public ChattingDetailActivity$AddMemberClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChattingDetailActivity activity = (ChattingDetailActivity) this.state[0];
        View view = (View) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        ChattingDetailActivity.addMemberClickBody(activity, view, joinPoint);
        return null;
    }
}
