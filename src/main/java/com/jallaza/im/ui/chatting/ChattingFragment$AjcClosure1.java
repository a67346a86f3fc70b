package com.jallaza.im.ui.chatting;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; state order is fragment, dialog, view, join point, and it must match the
 * body's parameters.
 */
public class ChattingFragment$AjcClosure1 extends AroundClosure
{
    public ChattingFragment$AjcClosure1(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment._lambda$showCombineDeleteDialog$62_aroundBody0((ChattingFragment)state[0], (Dialog)state[1], (View)state[2], (JoinPoint)state[3]);
        return null;
    }
}
