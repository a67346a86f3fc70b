package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$AjcClosure5 extends AroundClosure {
    public ConversationFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ConversationFragment._lambda$initListener$8_aroundBody4((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
