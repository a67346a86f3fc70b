/*
 * Defers a subscription menu name click for an aspect: the state carries fragment, menu bean, a
 * raw List, the name TextView, the view and the join point into onMenuNameClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;
import android.widget.TextView;

import com.jallaza.im.ui.subscriber.SubscribeBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$MenuNameClosure extends AroundClosure
{
    public ChattingFragment$MenuNameClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        // The six casts must follow the order in which the state array was built.
        ChattingFragment.onMenuNameClick((ChattingFragment)state[0], (SubscribeBean.SubscribeMenusBean)state[1], (List)state[2], (TextView)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
