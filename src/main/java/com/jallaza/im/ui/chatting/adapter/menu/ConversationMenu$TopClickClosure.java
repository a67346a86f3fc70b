/*
 * Around closure whose run calls ConversationMenu.handleTopClick, so the aspect hook decides when
 * the top toggle click goes ahead.
 */
package com.jallaza.im.ui.chatting.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConversationMenu$TopClickClosure extends AroundClosure {
    public ConversationMenu$TopClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State slot 1 holds the boxed isTop flag, which Conversions.booleanValue unboxes; the
        // other slots follow the order built in show.
        ConversationMenu.handleTopClick((ConversationMenu)state[0], Conversions.booleanValue(state[1]),(View.OnClickListener)state[2],(View)state[3],(JoinPoint)state[4]);
        return null;
    }
}
