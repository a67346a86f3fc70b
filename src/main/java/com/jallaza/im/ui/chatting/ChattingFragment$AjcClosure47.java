package com.jallaza.im.ui.chatting;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body is static and takes no fragment, so state starts at the dialog: dialog, view, join
 * point.
 */
public class ChattingFragment$AjcClosure47 extends AroundClosure
{
    public ChattingFragment$AjcClosure47(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment._lambda$onActivityResult$16_aroundBody46((Dialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
