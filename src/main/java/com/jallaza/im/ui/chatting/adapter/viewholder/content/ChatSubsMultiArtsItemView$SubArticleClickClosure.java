/*
 * Wraps the item view, sub-article, clicked view and join point from a sub-article row's tap
 * listener. When run, it calls ChatSubsMultiArtsItemView.onSubArticleClick with them in that
 * order. The run argument itself is not read.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubsMultiArtsItemView$SubArticleClickClosure extends AroundClosure {
    public ChatSubsMultiArtsItemView$SubArticleClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ChatSubsMultiArtsItemView.onSubArticleClick((ChatSubsMultiArtsItemView) state[0], (SubscrpMultiArticleInfo.SubArticleInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
