/*
 * Carries the top bar's all-finish tap into the around advice: run reads state as activity, view
 * and join point and calls DealLateActivity.onAllFinishClick, returning null.
 */
package com.jallaza.im.ui.deallate;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DealLateActivity$AllFinishClosure extends AroundClosure {
    public DealLateActivity$AllFinishClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DealLateActivity.onAllFinishClick((DealLateActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
