/*
 * Defers the delete dialog's confirm click for an aspect: run casts the stored fragment, dialog,
 * view and join point, in that order, into ChattingFragment.onDeleteConfirmClick.
 */
package com.jallaza.im.ui.chatting;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$DeleteConfirmClosure extends AroundClosure
{
    public ChattingFragment$DeleteConfirmClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment.onDeleteConfirmClick((ChattingFragment)state[0], (Dialog)state[1], (View)state[2], (JoinPoint)state[3]);
        return null;
    }
}
