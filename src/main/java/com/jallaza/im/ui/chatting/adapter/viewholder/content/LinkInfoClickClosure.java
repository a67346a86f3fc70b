/*
 * Holds the link tap's state. When run, it calls handleLinkClick with the item view, link info,
 * view and join point from indexes 0 to 3; run's own argument is unused.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.base.route.forward.LinkInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LinkInfoClickClosure extends AroundClosure {

    public LinkInfoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatLinkItemView.handleLinkClick((ChatLinkItemView) state[0],(LinkInfo) state[1],(View) state[2],(JoinPoint) state[3]);
        return null;
    }
}
