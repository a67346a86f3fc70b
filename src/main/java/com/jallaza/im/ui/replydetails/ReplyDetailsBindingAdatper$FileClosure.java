/*
 * Wraps a file click as an AspectJ around-closure whose run calls onFileClick with the state
 * captured by the listener.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;
import android.widget.FrameLayout;

import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReplyDetailsBindingAdatper$FileClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$FileClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The message type arrives boxed in state[0] and is unboxed with Conversions.intValue
        // before the call.
        ReplyDetailsBindingAdatper.onFileClick(Conversions.intValue(state[0]), (FrameLayout) state[1], (Message) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}
