/*
 * Defers the merge-send confirm click for an aspect: the selected set and a boxed boolean travel
 * in the state, and the boolean is unboxed with Conversions.booleanValue.
 */
package com.jallaza.im.ui.chatting;

import android.app.Dialog;
import android.view.View;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChattingFragment$MergeSendConfirmClosure extends AroundClosure
{
    public ChattingFragment$MergeSendConfirmClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        // The order is fragment, set, boolean, dialog, view, join point; if the boolean slot held
        // something other than a Boolean, the unboxing would fail here.
        ChattingFragment.onMergeSendConfirmClick((ChattingFragment)state[0], (Set)state[1], Conversions.booleanValue(state[2]), (Dialog)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
