/*
 * Lets the click aspect run the confirm button's handler: run reads the activity, clicked view and
 * join point from the captured state and calls handleAdd.
 */
package com.jallaza.im.ui.expression;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionScaleActivity$AddClosure extends AroundClosure {
    public ExpressionScaleActivity$AddClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ExpressionScaleActivity.handleAdd((ExpressionScaleActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
