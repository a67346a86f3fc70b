/*
 * Lets the hook manager's aspect run the menu button's real click body: run reads listener, view
 * and join point from the stored state and passes them to onMenuClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$MenuClickListener$ClickClosure extends AroundClosure
{
    public ChattingFragment$MenuClickListener$ClickClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment$MenuClickListener.onMenuClick((ChattingFragment$MenuClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
