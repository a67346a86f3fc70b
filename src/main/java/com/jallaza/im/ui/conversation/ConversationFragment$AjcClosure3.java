package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$AjcClosure3 extends AroundClosure {
    public ConversationFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ConversationFragment._lambda$initListener$9_aroundBody2((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
