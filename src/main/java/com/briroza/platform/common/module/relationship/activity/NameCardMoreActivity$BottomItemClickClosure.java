/*
 * Holds the activity, bottom dialog, boxed item position, item text, view and join point, and on
 * run unboxes the position and passes all six to NameCardMoreActivity.bottomItemClickBody. The
 * state indices must match the array built in showBottomList.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;

import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NameCardMoreActivity$BottomItemClickClosure extends AroundClosure {public NameCardMoreActivity$BottomItemClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        NameCardMoreActivity.bottomItemClickBody((NameCardMoreActivity) state[0], (PeldetorBottomDialog) state[1], Conversions.intValue(state[2]), (String) state[3], (View) state[4], (JoinPoint) state[5]);
        return null;
    }
}
