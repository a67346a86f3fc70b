/*
 * Carries the item view, clicked anchor and join point captured by the multi-choice click listener
 * in initChatMenu, so the AspectHookManager hook can later invoke onMenuClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Marked as joinpoint: execution(void com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView.lambda$initChatMenu$3(android.view.View))
public class BaseChatItemView$MenuClickClosure extends AroundClosure { 
  public BaseChatItemView$MenuClickClosure(Object[] args) { 
    super(args); 
  } 
  @Override
  public Object run(Object[] args) { 
    // State order must match {this, v, point} as built in that listener.
    BaseChatItemView.onMenuClick((BaseChatItemView) state[0], (View) state[1], (JoinPoint) state[2]); 
    return null; 
  } 
}
