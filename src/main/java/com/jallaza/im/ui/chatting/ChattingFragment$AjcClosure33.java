package com.jallaza.im.ui.chatting;

import android.view.View;

import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure; state order is fragment, dialog, boxed int, string, view, join point.
 */
public class ChattingFragment$AjcClosure33 extends AroundClosure
{
    public ChattingFragment$AjcClosure33(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        // The int arrives boxed in state[2] and is unboxed with Conversions.intValue.
        ChattingFragment._lambda$null$32_aroundBody32((ChattingFragment)state[0], (PeldetorBottomIOSDialog)state[1], Conversions.intValue(state[2]), (String)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
