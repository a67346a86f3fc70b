/*
 * Wraps the settings screen's back click in an AspectJ around-closure, so the hook manager can run
 * the real click body later through run.
 */
package com.jallaza.im.ui.subscriber;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubscriberSettingBackClickClosure extends AroundClosure {
    public SubscriberSettingBackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots follow the {activity, view, join point} order that onPostCreate packs into the
        // args array passed to the constructor.
        SubscriberSettingActivity activity = (SubscriberSettingActivity) state[0];
        View view = (View) state[1];
        JoinPoint point = (JoinPoint) state[2];
        SubscriberSettingActivity.backClickAround(activity, view, point);
        return null;
    }
}
