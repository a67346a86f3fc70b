/*
 * Lets the click aspect run the delete dialog's confirm handler: run reads the activity, dialog,
 * clicked view and join point from the captured state, in that order, and calls
 * handleConfirmDelete.
 */
package com.jallaza.im.ui.expression;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionManagerActivity$ConfirmDeleteClosure extends AroundClosure {
    public ExpressionManagerActivity$ConfirmDeleteClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ExpressionManagerActivity.handleConfirmDelete((ExpressionManagerActivity) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
