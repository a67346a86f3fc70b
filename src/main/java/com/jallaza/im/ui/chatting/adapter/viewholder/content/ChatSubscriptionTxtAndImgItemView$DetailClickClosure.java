/*
 * Carries one detail click through the click aspect. The item view packs itself, the message info,
 * the clicked View and the join point into the closure's state. run ignores its args, reads those
 * four in that order, calls the static detail body and returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubscriptionTxtAndImgItemView$DetailClickClosure extends AroundClosure {
    public ChatSubscriptionTxtAndImgItemView$DetailClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatSubscriptionTxtAndImgItemView itemView = (ChatSubscriptionTxtAndImgItemView) state[0];
        SubscrpTxtAndImgInfo subscrpImgInfo = (SubscrpTxtAndImgInfo) state[1];
        View view = (View) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ChatSubscriptionTxtAndImgItemView.detailClickBody(itemView, subscrpImgInfo, view, joinPoint);
        return null;
    }
}
