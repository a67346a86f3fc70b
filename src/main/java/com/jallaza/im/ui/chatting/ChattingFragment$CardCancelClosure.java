/*
 * Defers the business-card cancel click for an aspect; the state holds only dialog, view and join
 * point, with no fragment, because onCardCancelClick is static and takes none.
 */
package com.jallaza.im.ui.chatting;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$CardCancelClosure extends AroundClosure
{
    public ChattingFragment$CardCancelClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment.onCardCancelClick((Dialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
