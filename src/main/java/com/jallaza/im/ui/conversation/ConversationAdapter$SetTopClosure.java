/*
 * AspectJ around-closure built by ConversationAdapter.setTopClick. run reads adapter,
 * conversation, view and join point from state in the order setTopClick stores them, forwards them
 * to onSetTopClick and returns null.
 */
package com.jallaza.im.ui.conversation;

import android.view.View;

import com.jallaza.im.data.persistence.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationAdapter$SetTopClosure extends AroundClosure {
    public ConversationAdapter$SetTopClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationAdapter.onSetTopClick((ConversationAdapter) state[0], (Conversation) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
