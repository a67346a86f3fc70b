/*
 * Carries the activity's own onClick into the around advice: run reads state as activity, view and
 * join point and calls DealLateActivity.onViewClick, returning null.
 */
package com.jallaza.im.ui.deallate;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DealLateActivity$ClickClosure extends AroundClosure {
    public DealLateActivity$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DealLateActivity.onViewClick((DealLateActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
