package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$MenuClosure extends AroundClosure {
  public ConversationFragment$MenuClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ConversationFragment.onMenuClick((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);

      return null;
  }
}
