/*
 * Wraps the state built by the article tap listener: item view, article info, clicked view and
 * join point. When the hook manager runs it, it passes them to
 * ChatSubsSingleArtItemView.onArticleClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpSinglArticleInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubsSingleArtItemView$ArticleClickClosure extends AroundClosure {
    public ChatSubsSingleArtItemView$ArticleClickClosure(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is not read; values come from the constructor's state array, in the order
     * the listener filled it.
     */
    public Object run(Object[] args) {
        ChatSubsSingleArtItemView.onArticleClick((ChatSubsSingleArtItemView) state[0], (SubscrpSinglArticleInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
