/*
 * Closure the click aspect runs for a multi-schema tap. run reads the item view, the clicked View
 * and the join point from state, in the order the item view stored them, and calls the static
 * body, returning null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubscriptionTxtAndImgItemView$MultiSchemaClickClosure extends AroundClosure {
    public ChatSubscriptionTxtAndImgItemView$MultiSchemaClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatSubscriptionTxtAndImgItemView itemView = (ChatSubscriptionTxtAndImgItemView) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ChatSubscriptionTxtAndImgItemView.multiSchemaClickBody(itemView, v, joinPoint);
        return null;
    }
}
