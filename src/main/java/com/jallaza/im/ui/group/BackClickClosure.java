/*
 * Around-closure for the top bar's back click: run takes activity, view and join point from state,
 * in that order, and passes them to ModifyGroupNameActivity.onBackClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        ModifyGroupNameActivity.onBackClick((ModifyGroupNameActivity) state[0], (View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
