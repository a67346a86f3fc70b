/*
 * Runs the voice click action: it reads the view holder, message, clicked view and join point from
 * the closure state by position, calls VoiceViewHolder.handleVoiceClick with them, and returns
 * null.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceViewHolder$VoiceClickClosure extends AroundClosure {
    public VoiceViewHolder$VoiceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        VoiceViewHolder vh = (VoiceViewHolder) state[0];
        Message mMessageData = (Message) state[1];
        View v = (View) state[2];
        JoinPoint point = (JoinPoint) state[3];
        VoiceViewHolder.handleVoiceClick(vh, mMessageData, v, point);
        return null;
    }
}
