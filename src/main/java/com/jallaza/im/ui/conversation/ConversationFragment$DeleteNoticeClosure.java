package com.jallaza.im.ui.conversation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationFragment$DeleteNoticeClosure extends AroundClosure {
    public ConversationFragment$DeleteNoticeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ConversationFragment.onDeleteNoticeClick((ConversationFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
