/*
 * Holds the activity, alert dialog, confirm view and join point in that order, and on run passes
 * them to NameCardMoreActivity.settingsConfirmClickBody, ignoring the arguments given to run
 * itself.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NameCardMoreActivity$SettingsConfirmClickClosure extends AroundClosure {public NameCardMoreActivity$SettingsConfirmClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        NameCardMoreActivity.settingsConfirmClickBody((NameCardMoreActivity) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
