/*
 * Adapts the confirm button of the dialog in InsiderApplyActivity.showTenPersonDialog into an
 * around closure; run ignores its arguments and unpacks the constructor state as activity, dialog,
 * view and join point.
 */
package com.peldetor.contacts.insider;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InsiderApplyActivity$ConfirmClosure extends AroundClosure {
    public InsiderApplyActivity$ConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InsiderApplyActivity.confirmDialogBody((InsiderApplyActivity) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }

}
