package com.jallaza.im.ui.chatting;

import android.view.View;
import android.widget.RelativeLayout;

import com.jallaza.im.ui.subscriber.SubscribeBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; state order is fragment, menu bean, list, relative layout, view, join
 * point, matching the body's parameters.
 */
public class ChattingFragment$AjcClosure19 extends AroundClosure
{
    public ChattingFragment$AjcClosure19(final Object[] type) {
        super(type);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = super.state;
        ChattingFragment._lambda$initBottomMenu$48_aroundBody18((ChattingFragment)state[0], (SubscribeBean.SubscribeMenusBean)state[1], (List)state[2], (RelativeLayout)state[3], (View)state[4], (JoinPoint)state[5]);
        return null;
    }
}
