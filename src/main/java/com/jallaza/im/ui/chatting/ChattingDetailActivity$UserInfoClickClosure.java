/*
 * Closure handed to AspectHookManager for a user-info click; run reads its state in the order
 * activity, user id, view, join point, matching the array built in initData, and calls
 * userInfoClickBody.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingDetailActivity$UserInfoClickClosure extends AroundClosure {
    public ChattingDetailActivity$UserInfoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChattingDetailActivity activity = (ChattingDetailActivity) this.state[0];
        String userId = (String) this.state[1];
        View view = (View) this.state[2];
        JoinPoint joinPoint = (JoinPoint) this.state[3];
        ChattingDetailActivity.userInfoClickBody(activity, userId, view, joinPoint);
        return null;
    }
}
