/*
 * AspectJ around-closure built by ConversationAdapter.lateDeal. run reads adapter, conversation,
 * view and join point from state in the order lateDeal stores them, forwards them to
 * onLateDealClick and returns null.
 */
package com.jallaza.im.ui.conversation;

import android.view.View;

import com.jallaza.im.data.persistence.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationAdapter$LateDealClosure extends AroundClosure {
    public ConversationAdapter$LateDealClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationAdapter.onLateDealClick((ConversationAdapter) state[0], (Conversation) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
