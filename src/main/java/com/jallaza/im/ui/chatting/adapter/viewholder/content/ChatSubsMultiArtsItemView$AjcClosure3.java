package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the lead image tap body. The state order (item view, article, view, join point) must match
 * the args array built in showContent.
 */
public class ChatSubsMultiArtsItemView$AjcClosure3 extends AroundClosure {
    public ChatSubsMultiArtsItemView$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ChatSubsMultiArtsItemView._lambda$showContent$3_aroundBody2((ChatSubsMultiArtsItemView) state[0], (SubscrpMultiArticleInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
