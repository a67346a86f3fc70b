package com.jallaza.im.ui.smallvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Ignores its argument and runs onSwitchCameraClick with the state from initView:
 * activity, view, join point.
 */
public class RecorderActivity$SwitchCameraClosure extends AroundClosure {
    public RecorderActivity$SwitchCameraClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        RecorderActivity.onSwitchCameraClick((RecorderActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
