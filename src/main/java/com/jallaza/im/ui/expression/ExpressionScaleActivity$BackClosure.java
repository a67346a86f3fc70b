/*
 * Lets the click aspect run the back icon's handler: run reads the activity, clicked view and join
 * point from the captured state and calls handleBack.
 */
package com.jallaza.im.ui.expression;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionScaleActivity$BackClosure extends AroundClosure {
    public ExpressionScaleActivity$BackClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ExpressionScaleActivity.handleBack((ExpressionScaleActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
