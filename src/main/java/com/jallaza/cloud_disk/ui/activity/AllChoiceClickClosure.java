/*
 * Packages the select-all click body as an AspectJ around-closure: run reads the listener, view
 * and join point from state, in that order, and calls onClickBody.
 */
package com.jallaza.cloud_disk.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AllChoiceClickClosure extends AroundClosure {
    public AllChoiceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] closureArgs) {
        Object[] args = this.state;
        // The indexes and casts must match the order in which AllChoiceClickListener.onClick fills
        // the state array.
        AllChoiceClickListener.onClickBody((AllChoiceClickListener) args[0],(View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
