package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; state holds the fragment, view and join point, in that order.
 */
public class ChattingFragment$AjcClosure35 extends AroundClosure
{
    public ChattingFragment$AjcClosure35(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment._lambda$initImgPanle$26_aroundBody34((ChattingFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
