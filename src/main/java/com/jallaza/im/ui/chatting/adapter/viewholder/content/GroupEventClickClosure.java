/*
 * An AroundClosure holding the group event click's arguments. run ignores its own parameter and
 * passes the stored state to handleContentClick, so state must hold the item view, event, view and
 * join point in that order.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.GroupEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupEventClickClosure extends AroundClosure {

    public GroupEventClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatGroupEventItemView.handleContentClick((ChatGroupEventItemView) state[0],
                (GroupEvent) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
