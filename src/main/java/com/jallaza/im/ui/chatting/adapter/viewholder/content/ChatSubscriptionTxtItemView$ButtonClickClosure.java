/*
 * Closure for a link-button tap in a subscription text message. run ignores its args and reads the
 * item view, the LinkButton, the clicked View and the join point from state in that order. It then
 * calls buttonClickBody and returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubscriptionTxtItemView$ButtonClickClosure extends AroundClosure {
    public ChatSubscriptionTxtItemView$ButtonClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatSubscriptionTxtItemView itemView = (ChatSubscriptionTxtItemView) state[0];
        SubscrpTxtInfo.LinkButton linkButton = (SubscrpTxtInfo.LinkButton) state[1];
        View v = (View) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ChatSubscriptionTxtItemView.buttonClickBody(itemView, linkButton, v, joinPoint);
        return null;
    }
}
