/*
 * Packs the call-type choice from the bottom dialog so an aspect can run it: the int argument is
 * stored boxed, and run unboxes it with Conversions.intValue before calling
 * ChattingFragment.onCallTypeClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChattingFragment$CallTypeClosure extends AroundClosure
{
    public ChattingFragment$CallTypeClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        // The six state slots are fragment, dialog, int, string, view and join point, and their
        // order must match what the closure was built with.
        ChattingFragment.onCallTypeClick((ChattingFragment)state[0], (PeldetorBottomIOSDialog)state[1], Conversions.intValue(state[2]), (String)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
