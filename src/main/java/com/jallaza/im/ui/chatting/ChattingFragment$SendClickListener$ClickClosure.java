/*
 * Lets the hook manager's aspect run the send button's real click body: run reads listener, view
 * and join point from the stored state and passes them to onSendClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$SendClickListener$ClickClosure extends AroundClosure
{
    public ChattingFragment$SendClickListener$ClickClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment$SendClickListener.onSendClick((ChattingFragment$SendClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
