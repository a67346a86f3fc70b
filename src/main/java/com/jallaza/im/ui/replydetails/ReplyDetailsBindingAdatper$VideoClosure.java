/*
 * Wraps a video click as an AspectJ around-closure whose run forwards the wrapper, message, view
 * and join point from state to onVideoClick.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;
import android.widget.FrameLayout;

import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$VideoClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$VideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Returns null since onVideoClick is void.
        ReplyDetailsBindingAdatper.onVideoClick((FrameLayout) state[0], (Message) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
