package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for the send click; state must hold the listener, view and join point in
 * that order.
 */
public class ChattingFragment$5$AjcClosure1 extends AroundClosure
{
    public ChattingFragment$5$AjcClosure1(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment$5.onClick_aroundBody0((ChattingFragment$5)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
