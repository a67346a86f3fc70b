package com.jallaza.im.ui.chatting;

import android.view.View;

import com.jallaza.im.data.persistence.GroupEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; state order is fragment, group event, view, join point, and it must match
 * the body.
 */
public class ChattingFragment$AjcClosure23 extends AroundClosure
{
    public ChattingFragment$AjcClosure23(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment._lambda$showEvent$46_aroundBody22((ChattingFragment)state[0], (GroupEvent)state[1], (View)state[2], (JoinPoint)state[3]);
        return null;
    }
}
