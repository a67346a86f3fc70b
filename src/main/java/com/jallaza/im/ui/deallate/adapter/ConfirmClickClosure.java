/*
 * Wraps the dialog confirm click for the AspectJ click hook: run unpacks adapter, conversation,
 * dialog, view and join point from state, in that order, and calls onConfirmClick.
 */
package com.jallaza.im.ui.deallate.adapter;

import android.app.Dialog;
import android.view.View;

import com.jallaza.im.data.persistence.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmClickClosure extends AroundClosure {
  public ConfirmClickClosure(Object[] args) { super(args); }
  public Object run(Object[] args) {
    DealLateConversationAdapter.onConfirmClick((DealLateConversationAdapter)state[0],
            (Conversation)state[1],
            (Dialog)state[2], (View)state[3],
            (JoinPoint)state[4]);
    return null;
  }
}
