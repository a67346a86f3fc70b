/*
 * Closure for a tap on the single link of a subscription text message. run ignores its args, reads
 * the item view, the SubscrpTxtInfo, the View and the join point from state in that order, and
 * calls linkClickBody, returning null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubscriptionTxtItemView$LinkClickClosure extends AroundClosure {
    public ChatSubscriptionTxtItemView$LinkClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatSubscriptionTxtItemView itemView = (ChatSubscriptionTxtItemView) state[0];
        SubscrpTxtInfo subscrpTxtInfo = (SubscrpTxtInfo) state[1];
        View v = (View) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ChatSubscriptionTxtItemView.linkClickBody(itemView, subscrpTxtInfo, v, joinPoint);
        return null;
    }
}
