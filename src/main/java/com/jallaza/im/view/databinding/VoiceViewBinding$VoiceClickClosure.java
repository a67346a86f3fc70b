/*
 * Carries a voice-bubble click through the click aspect and, when run, passes the stored arguments
 * to VoiceViewBinding.onVoiceClick.
 */
package com.jallaza.im.view.databinding;

import android.view.View;

import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.framework.function.Action;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceViewBinding$VoiceClickClosure extends AroundClosure {
    public VoiceViewBinding$VoiceClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State is unpacked by position, so its order must match the array built in
        // setVoiceMessage: message, init action, view, join point.
        VoiceViewBinding.onVoiceClick((Message)state[0], (Action)state[1], (View)state[2], (JoinPoint)state[3]);
        return null;
    }
}
