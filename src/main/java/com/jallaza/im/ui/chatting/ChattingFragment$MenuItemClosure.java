/*
 * Defers a subscription menu item click for an aspect: the state carries fragment, menu bean, a
 * raw List, the item's RelativeLayout, the view and the join point into onMenuItemClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;
import android.widget.RelativeLayout;

import com.jallaza.im.ui.subscriber.SubscribeBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$MenuItemClosure extends AroundClosure
{
    public ChattingFragment$MenuItemClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        // The List cast is raw, so a wrongly typed element would only fail later, inside
        // onMenuItemClick.
        ChattingFragment.onMenuItemClick((ChattingFragment)state[0], (SubscribeBean.SubscribeMenusBean)state[1], (List)state[2], (RelativeLayout)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
