/*
 * Holds the activity, clicked back view and join point captured by the top bar listener, and on
 * run passes them to NameCardMoreActivity.backClickBody, ignoring run's arguments.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NameCardMoreActivity$BackClickClosure extends AroundClosure {public NameCardMoreActivity$BackClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        NameCardMoreActivity.backClickBody((NameCardMoreActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
