/*
 * Carries the dialog's confirm tap into the around advice: run reads state as activity, dialog,
 * view and join point, in that order, and calls DealLateActivity.onAllFinishConfirmClick,
 * returning null.
 */
package com.jallaza.im.ui.deallate;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DealLateActivity$AllFinishConfirmClosure extends AroundClosure {
    public DealLateActivity$AllFinishConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DealLateActivity.onAllFinishConfirmClick((DealLateActivity) this.state[0], (Dialog) this.state[1], (View) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
