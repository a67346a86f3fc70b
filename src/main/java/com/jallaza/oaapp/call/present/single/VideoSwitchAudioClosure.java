/*
 * AroundClosure handed to AspectHookManager for the video call's switch-to-audio click; run
 * ignores args and forwards state slots 0 to 2 to onVideoSwitchAudioClick.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoSwitchAudioClosure extends AroundClosure {
    public VideoSwitchAudioClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SingleJoinFragment.onVideoSwitchAudioClick((SingleJoinFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
