package com.jallaza.im.ui.chatting;

import android.app.Dialog;
import android.view.View;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure; state order is fragment, set, boxed boolean, dialog, view, join point.
 */
public class ChattingFragment$AjcClosure11 extends AroundClosure
{
    public ChattingFragment$AjcClosure11(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        // The boolean arrives boxed in state[2]; Conversions unboxes it before the call.
        ChattingFragment._lambda$mergeSend$53_aroundBody10((ChattingFragment)state[0], (Set)state[1], Conversions.booleanValue(state[2]), (Dialog)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
