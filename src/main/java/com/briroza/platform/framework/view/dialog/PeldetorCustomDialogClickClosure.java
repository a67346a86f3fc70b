package com.briroza.platform.framework.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries one click's state into the aspect. run ignores its args and replays the captured state
 * into onListenerClick.
 */
public class PeldetorCustomDialogClickClosure extends AroundClosure {
    public PeldetorCustomDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indexes follow the array built in PeldetorCustomDialog.initView: dialog, listener,
        // registered view, clicked view, join point.
        PeldetorCustomDialog.onListenerClick((com.briroza.platform.framework.view.dialog.PeldetorCustomDialog)state[0], (PeldetorCustomDialog.OnListener)state[1], (View)state[2], (View)state[3], (JoinPoint)state[4]);
        return null;
    }
}
