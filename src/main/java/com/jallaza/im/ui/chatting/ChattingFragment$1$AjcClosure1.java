package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for the menu click; state must hold the listener, view and join point in
 * exactly that order.
 */
public class ChattingFragment$1$AjcClosure1 extends AroundClosure
{
    public ChattingFragment$1$AjcClosure1(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        // The args are ignored; everything comes from the state array captured when the closure
        // was built.
        final Object[] state = super.state;
        ChattingFragment$1.onClick_aroundBody0((ChattingFragment$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
