/*
 * AspectJ around-closure built by the static ConversationAdapter.toGroupCancel. Its state holds
 * only the dialog, the view and the join point, with no adapter, and run passes them to
 * onToGroupCancelClick and returns null.
 */
package com.jallaza.im.ui.conversation;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationAdapter$ToGroupCancelClosure extends AroundClosure {
    public ConversationAdapter$ToGroupCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationAdapter.onToGroupCancelClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
