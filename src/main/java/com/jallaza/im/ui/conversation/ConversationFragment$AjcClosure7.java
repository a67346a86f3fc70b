package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$AjcClosure7 extends AroundClosure {
  public ConversationFragment$AjcClosure7(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    ConversationFragment._lambda$initTopBar$6_aroundBody6((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);

      return null;
  }
}
