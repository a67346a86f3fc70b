/*
 * Wraps a group-event click as an AspectJ around-closure; run ignores its args and calls
 * onEventClick with the captured state.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;
import android.widget.FrameLayout;

import com.jallaza.im.data.persistence.GroupEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$EventClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$EventClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The casts assume the order wrapper, group event, view, join point.
        ReplyDetailsBindingAdatper.onEventClick((FrameLayout) state[0], (GroupEvent) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
