/*
 * Closure given to the click aspect for the quit-group confirm button; run reads the activity,
 * view and join point from state and calls onConfirmClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuitGroupTipActivity$ConfirmClosure extends AroundClosure {

    public QuitGroupTipActivity$ConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        QuitGroupTipActivity.onConfirmClick((QuitGroupTipActivity)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}
