/*
 * Around closure whose run calls SubscribeMenu.handleItemClick, so the aspect hook decides when a
 * menu item click goes ahead.
 */
package com.jallaza.im.ui.chatting.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SubscribeMenu$ItemClickClosure extends AroundClosure {
    public SubscribeMenu$ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State holds the listener, the boxed index, the view and the join point;
        // Conversions.intValue unboxes the index.
        SubscribeMenu.handleItemClick((SubscribeMenu.ItemSelectListener)state[0],Conversions.intValue(state[1]),(View)state[2],(JoinPoint)state[3]);
        return null;
    }
}
