package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the multi-schema location tap. State must be {ChatLocationItemView, View,
 * JoinPoint} in that order. The run argument is ignored.
 */
public class ChatLocationItemView$AjcClosure3 extends AroundClosure {
    public ChatLocationItemView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatLocationItemView.reportLocationClick((ChatLocationItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
