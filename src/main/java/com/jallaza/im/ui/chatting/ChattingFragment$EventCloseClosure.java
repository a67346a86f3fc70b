/*
 * Holds the event-close click for an aspect to run: run casts the stored fragment, view and join
 * point into ChattingFragment.onEventCloseClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$EventCloseClosure extends AroundClosure
{
    public ChattingFragment$EventCloseClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment.onEventCloseClick((ChattingFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
