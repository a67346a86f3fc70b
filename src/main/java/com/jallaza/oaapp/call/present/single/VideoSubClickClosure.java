/*
 * AroundClosure handed to AspectHookManager for the sub-frame click; its run ignores args and
 * forwards five state slots (fragment, local view, remote view, clicked view, join point) to
 * onVideoSubClick.
 */
package com.jallaza.oaapp.call.present.single;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoSubClickClosure extends AroundClosure {
    public VideoSubClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SingleJoinFragment.onVideoSubClick((SingleJoinFragment) state[0],
                (View) state[1],
                (View) state[2],
                (View) state[3],
                (JoinPoint) state[4]);
        return null;
    }
}
