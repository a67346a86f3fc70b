/*
 * Adapts the cancel button of the dialog built in InsiderApplyActivity.showTenPersonDialog into an
 * around closure, so the aspect hook can invoke cancelDialogBody with the state captured at
 * construction.
 */
package com.peldetor.contacts.insider;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InsiderApplyActivity$CancelClosure extends AroundClosure {
    public InsiderApplyActivity$CancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InsiderApplyActivity.cancelDialogBody((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
