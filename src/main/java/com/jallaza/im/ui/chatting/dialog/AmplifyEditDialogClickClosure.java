/*
 * Carries the dialog, the clicked view and the join point through the AspectJ around-closure
 * machinery; run reads them from state in that order, matching the array built in onClick, and
 * calls handleOnClick.
 */
package com.jallaza.im.ui.chatting.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AmplifyEditDialogClickClosure extends AroundClosure {
    public AmplifyEditDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AmplifyEditDialog.handleOnClick((AmplifyEditDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
