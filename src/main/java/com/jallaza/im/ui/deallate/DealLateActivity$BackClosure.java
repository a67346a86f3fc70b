/*
 * Carries the top bar's back tap into the around advice: run reads state as activity, view and
 * join point and calls DealLateActivity.onBackClick, returning null.
 */
package com.jallaza.im.ui.deallate;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DealLateActivity$BackClosure extends AroundClosure {
    public DealLateActivity$BackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DealLateActivity.onBackClick((DealLateActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
