/*
 * Closure given to the click aspect for the manager screen's back arrow; run reads the activity,
 * view and join point from state and calls onBackClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetupGroupManagerActivity$BackClosure extends AroundClosure {

    public SetupGroupManagerActivity$BackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SetupGroupManagerActivity.onBackClick((SetupGroupManagerActivity)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}
