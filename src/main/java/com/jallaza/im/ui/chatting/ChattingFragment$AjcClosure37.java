package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; state holds the fragment, view and join point, in that order.
 */
public class ChattingFragment$AjcClosure37 extends AroundClosure
{
    public ChattingFragment$AjcClosure37(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment._lambda$initImgPanle$25_aroundBody36((ChattingFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
