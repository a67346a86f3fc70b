package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for the call click; state must hold the listener, view and join point in
 * exactly that order.
 */
public class ChattingFragment$3$AjcClosure1 extends AroundClosure
{
    public ChattingFragment$3$AjcClosure1(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        // The args are ignored; the state array passed to the constructor is the only input.
        final Object[] state = super.state;
        ChattingFragment$3.onClick_aroundBody0((ChattingFragment$3)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
