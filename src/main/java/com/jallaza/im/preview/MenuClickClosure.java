/*
 * Carries a video-menu item click as a closure; run unpacks the saved arguments and passes them to
 * PreVideoFragment.handleVideoMenuClick.
 */
package com.jallaza.im.preview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MenuClickClosure extends AroundClosure {

    public MenuClickClosure(Object[] args) { super(args); }

    public Object run(Object[] args) {
        // The index was boxed with Conversions.intObject when stored, so it is unboxed here before
        // the call.
        PreVideoFragment.handleVideoMenuClick((PreVideoFragment) state[0], Conversions.intValue(state[1]), (String) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}
