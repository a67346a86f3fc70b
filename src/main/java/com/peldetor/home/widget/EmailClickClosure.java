/*
 * Closure that calls HomeFunctionPopup.onEmailClick with the popup, clicked view and join point
 * held in its state array, returning null.
 */
package com.peldetor.home.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmailClickClosure extends AroundClosure {
    public EmailClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        HomeFunctionPopup.onEmailClick((HomeFunctionPopup)state[0],(View) state[1],(JoinPoint)state[2]);
        return null;
    }
}
