/*
 * Holds the activity, the clicked view and the join point for the top-bar back click, and its run
 * method passes them to SeriesMessageActivity.finishActivity.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesMessageActivity$BackClickClosure extends AroundClosure {
    public SeriesMessageActivity$BackClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SeriesMessageActivity.finishActivity((SeriesMessageActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
