package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$AjcClosure1 extends AroundClosure {
    public ConversationFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ConversationFragment.onClick_aroundBody0((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
