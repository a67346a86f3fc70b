/*
 * Lets the click aspect run the delete button's handler: run reads the activity, clicked view and
 * join point from the captured state and calls handleDelete, which opens the confirm dialog.
 */
package com.jallaza.im.ui.expression;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionManagerActivity$DeleteClosure extends AroundClosure {
    public ExpressionManagerActivity$DeleteClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ExpressionManagerActivity.handleDelete((ExpressionManagerActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
