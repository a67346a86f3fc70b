/*
 * Carries the item view, dialog, clicked view and join point captured by the confirm button of
 * BaseChatItemView.delete, so the AspectHookManager hook can later invoke onDeleteConfirmClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Marked as joinpoint: execution(void com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView.lambda$delete$6(android.app.Dialog, android.view.View))
public class BaseChatItemView$DeleteConfirmClosure extends AroundClosure { 
  public BaseChatItemView$DeleteConfirmClosure(Object[] args) { 
    super(args); 
  } 
  @Override
  public Object run(Object[] args) { 
    // State order must match {this, dialog, view, point} as built in delete.
    BaseChatItemView.onDeleteConfirmClick((BaseChatItemView) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]); 
    return null; 
  } 
}
