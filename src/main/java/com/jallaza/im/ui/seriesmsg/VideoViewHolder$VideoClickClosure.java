/*
 * Runs the video click action: it reads the message, clicked view and join point from the closure
 * state by position, passes them to VideoViewHolder.openVideoPreview, and returns null.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoViewHolder$VideoClickClosure extends AroundClosure {
    public VideoViewHolder$VideoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {

        Message mMessageData = (Message) state[0];
        View v = (View) state[1];
        JoinPoint point = (JoinPoint) state[2];
        VideoViewHolder.openVideoPreview(mMessageData, v, point);
        return null;
    }
}
