/*
 * Wraps the clear-icon click of SearchHistoryMainActivity: run ignores its argument and unpacks
 * the captured state [activity, view, join point] into onClearClick.
 */
package com.jallaza.im.ui.historymsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class InitViewClickClosure extends AroundClosure {
    InitViewClickClosure(Object[] args) {
        super(args);
    }

    public  Object run(Object[] args) {
        SearchHistoryMainActivity.onClearClick((SearchHistoryMainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
