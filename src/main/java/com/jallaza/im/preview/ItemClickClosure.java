/*
 * Wraps the arguments of an action-sheet item click so an aspect can run them later: run unpacks
 * state as activity, position, text, view and join point, then calls
 * PrePictureActivity.onItemClickBody.
 */
package com.jallaza.im.preview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PrePictureActivity.onItemClickBody((PrePictureActivity)state[0], Conversions.intValue(state[1]), (String)state[2], (View)state[3], (JoinPoint)state[4]);
        return null;
    }
}
