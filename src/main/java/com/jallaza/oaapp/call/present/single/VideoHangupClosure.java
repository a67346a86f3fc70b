/*
 * AroundClosure handed to AspectHookManager for the video hang-up click; its run ignores args and
 * forwards state slots 0 to 2 to onVideoHangupClick.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoHangupClosure extends AroundClosure {
    public VideoHangupClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SingleJoinFragment.onVideoHangupClick((SingleJoinFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
