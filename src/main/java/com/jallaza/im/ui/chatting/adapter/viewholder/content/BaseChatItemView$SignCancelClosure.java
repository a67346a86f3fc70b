/*
 * Carries the dialog, view and join point captured by the cancel button of
 * BaseChatItemView.signOrUnsign, so the AspectHookManager hook can later invoke onSignCancelClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Marked as joinpoint: execution(void com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView.lambda$signOrUnsign$7(android.app.Dialog, android.view.View))
public class BaseChatItemView$SignCancelClosure extends AroundClosure { 
  public BaseChatItemView$SignCancelClosure(Object[] args) { 
    super(args); 
  } 
  @Override
  public Object run(Object[] args) { 
    // State order must match {dialog, view, point}, and args is not read.
    BaseChatItemView.onSignCancelClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]); 
    return null; 
  } 
}
