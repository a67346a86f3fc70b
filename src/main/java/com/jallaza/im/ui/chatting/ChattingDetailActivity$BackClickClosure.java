/*
 * Closure handed to AspectHookManager for the back arrow click; run unpacks the activity, view and
 * join point from its state, in that order, and calls backClickBody.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingDetailActivity$BackClickClosure extends AroundClosure {
    public ChattingDetailActivity$BackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChattingDetailActivity activity = (ChattingDetailActivity) this.state[0];
        View view = (View) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        ChattingDetailActivity.backClickBody(activity, view, joinPoint);
        return null;
    }
}
