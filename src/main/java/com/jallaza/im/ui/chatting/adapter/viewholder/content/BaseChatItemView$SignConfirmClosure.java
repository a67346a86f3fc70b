/*
 * Carries the item view, boxed mark flag, dialog, view and join point captured by the confirm
 * button of BaseChatItemView.signOrUnsign, so the AspectHookManager hook can later invoke
 * onSignConfirmClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Marked as joinpoint: execution(void com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView.lambda$signOrUnsign$9(boolean, android.app.Dialog, android.view.View))
public class BaseChatItemView$SignConfirmClosure extends AroundClosure { 
  public BaseChatItemView$SignConfirmClosure(Object[] args) { 
    super(args); 
  } 
  @Override
  public Object run(Object[] args) { 
    // Conversions.booleanValue unboxes the flag stored at index 1 back into the primitive that
    // onSignConfirmClick expects.
    BaseChatItemView.onSignConfirmClick((BaseChatItemView) state[0], Conversions.booleanValue(state[1]), (Dialog) state[2], (View) state[3], (JoinPoint) state[4]); 
    return null; 
  } 
}
