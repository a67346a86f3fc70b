/*
 * Lets the hook manager's aspect run the call button's real click body: run reads listener, view
 * and join point from the stored state, in that order, and passes them to onCallClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$CallClickListener$ClickClosure extends AroundClosure
{
    public ChattingFragment$CallClickListener$ClickClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment$CallClickListener.onCallClick((ChattingFragment$CallClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
