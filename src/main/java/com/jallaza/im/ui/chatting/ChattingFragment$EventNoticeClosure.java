/*
 * Defers a click on a group event notice for an aspect; the clicked GroupEvent sits between the
 * fragment and the view in the state passed to onEventNoticeClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import com.jallaza.im.data.persistence.GroupEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$EventNoticeClosure extends AroundClosure
{
    public ChattingFragment$EventNoticeClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment.onEventNoticeClick((ChattingFragment)state[0], (GroupEvent)state[1], (View)state[2], (JoinPoint)state[3]);
        return null;
    }
}
