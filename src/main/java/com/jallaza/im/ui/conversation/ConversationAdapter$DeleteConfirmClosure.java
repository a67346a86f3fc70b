/*
 * AspectJ around-closure built by ConversationAdapter.confirmDelete. When run, it casts state back
 * to adapter, conversation, dialog, view and join point, the order confirmDelete uses, calls
 * onDeleteConfirmClick and returns null without reading run's argument.
 */
package com.jallaza.im.ui.conversation;

import android.app.Dialog;
import android.view.View;

import com.jallaza.im.data.persistence.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationAdapter$DeleteConfirmClosure extends AroundClosure {
    public ConversationAdapter$DeleteConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationAdapter.onDeleteConfirmClick((ConversationAdapter) state[0], (Conversation) state[1], (Dialog) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}
