/*
 * Wraps a subscription-link click as an AspectJ around-closure; run calls onSubscriptLinkClick
 * with the link data, view and join point held in state.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$SubscriptLinkClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$SubscriptLinkClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The casts follow the order data, view, join point.
        ReplyDetailsBindingAdatper.onSubscriptLinkClick((SubscrpTxtAndImgInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
