/*
 * Closure for a multi-schema bubble tap on a subscription text message. run reads the item view,
 * the View and the join point from state, in stored order, and calls contentClickBody.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubscriptionTxtItemView$ContentClickClosure extends AroundClosure {
    public ChatSubscriptionTxtItemView$ContentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatSubscriptionTxtItemView itemView = (ChatSubscriptionTxtItemView) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ChatSubscriptionTxtItemView.contentClickBody(itemView, v, joinPoint);
        return null;
    }
}
