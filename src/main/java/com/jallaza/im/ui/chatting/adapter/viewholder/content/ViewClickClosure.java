/*
 * Holds the tap state that ChatLinkItemView builds when isMultiSchema is true. When run, it calls
 * handleSubscriptionClick with state indexes 0 to 2, ignoring run's own argument.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {

    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatLinkItemView.handleSubscriptionClick((ChatLinkItemView) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
