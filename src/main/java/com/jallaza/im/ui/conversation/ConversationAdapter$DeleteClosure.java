/*
 * AspectJ around-closure built by ConversationAdapter.delete. run ignores its argument array,
 * unpacks state as adapter, context, conversation, view and join point in the order delete packs
 * them, calls onDeleteClick and returns null.
 */
package com.jallaza.im.ui.conversation;

import android.content.Context;
import android.view.View;

import com.jallaza.im.data.persistence.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationAdapter$DeleteClosure extends AroundClosure {
    public ConversationAdapter$DeleteClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationAdapter.onDeleteClick((ConversationAdapter) state[0], (Context) state[1], (Conversation) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}
