/*
 * Carries the dialog, view and join point captured by the cancel button of
 * BaseChatItemView.delete, so the AspectHookManager hook can later invoke onDeleteCancelClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Marked as joinpoint: execution(void com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView.lambda$delete$5(android.app.Dialog, android.view.View))
public class BaseChatItemView$DeleteCancelClosure extends AroundClosure { 
  public BaseChatItemView$DeleteCancelClosure(Object[] args) { 
    super(args); 
  } 
  @Override
  public Object run(Object[] args) { 
    // Uses the stored state, not args, and its order must match {dialog, view, point}.
    BaseChatItemView.onDeleteCancelClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]); 
    return null; 
  } 
}
