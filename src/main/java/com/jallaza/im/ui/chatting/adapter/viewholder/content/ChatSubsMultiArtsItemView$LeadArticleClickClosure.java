/*
 * Wraps the state built by the lead image's tap listener: item view, article info, clicked view
 * and join point. When the hook manager runs it, it passes those four values to
 * ChatSubsMultiArtsItemView.onLeadArticleClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubsMultiArtsItemView$LeadArticleClickClosure extends AroundClosure {
    public ChatSubsMultiArtsItemView$LeadArticleClickClosure(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is not read. Values come from the constructor's state array, cast in the
     * order the listener filled it.
     */
    public Object run(Object[] args) {
        ChatSubsMultiArtsItemView.onLeadArticleClick((ChatSubsMultiArtsItemView) state[0], (SubscrpMultiArticleInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
