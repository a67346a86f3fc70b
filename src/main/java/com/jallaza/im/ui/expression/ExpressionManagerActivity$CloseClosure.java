/*
 * Lets the click aspect run the close button's handler: run reads the activity, clicked view and
 * join point from the captured state and calls handleClose.
 */
package com.jallaza.im.ui.expression;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionManagerActivity$CloseClosure extends AroundClosure {
    public ExpressionManagerActivity$CloseClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ExpressionManagerActivity.handleClose((ExpressionManagerActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
