package com.jallaza.im.ui.smallvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Ignores its argument and runs onCancelClick with state from initView: activity, view,
 * join point.
 */
public class RecorderActivity$CancelClosure extends AroundClosure {
    public RecorderActivity$CancelClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        RecorderActivity.onCancelClick((RecorderActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
