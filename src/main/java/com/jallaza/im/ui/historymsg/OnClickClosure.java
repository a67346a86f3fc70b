/*
 * Wraps the cancel-button click: run ignores its argument, casts the captured state [activity,
 * view, join point] and forwards it to onCancelClick, returning null.
 */
package com.jallaza.im.ui.historymsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class OnClickClosure extends AroundClosure {
    OnClickClosure(Object[] args) {
        super(args);
    }

    public  Object run(Object[] args) {
        SearchHistoryMainActivity.onCancelClick((SearchHistoryMainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
