package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$SearchClosure extends AroundClosure {
    public ConversationFragment$SearchClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationFragment.onSearchClick((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
