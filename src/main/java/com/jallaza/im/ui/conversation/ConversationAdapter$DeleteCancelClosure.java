/*
 * AspectJ around-closure built by ConversationAdapter.deleteCancel. Its state holds the dialog,
 * the clicked view and the join point in that order, and run passes them to onDeleteCancelClick
 * and returns null.
 */
package com.jallaza.im.ui.conversation;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationAdapter$DeleteCancelClosure extends AroundClosure {
    public ConversationAdapter$DeleteCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationAdapter.onDeleteCancelClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
