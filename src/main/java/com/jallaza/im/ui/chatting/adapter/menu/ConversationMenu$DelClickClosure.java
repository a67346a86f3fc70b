/*
 * Around closure whose run calls ConversationMenu.handleDelClick, so the aspect hook decides when
 * the delete click goes ahead.
 */
package com.jallaza.im.ui.chatting.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationMenu$DelClickClosure extends AroundClosure {
    public ConversationMenu$DelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the constructor's state array, not args; the slot order must match the one built
        // in show.
        ConversationMenu.handleDelClick((ConversationMenu)state[0],(View.OnClickListener)state[1],(View)state[2],(JoinPoint)state[3]);
        return null;
    }
}
