package com.briroza.platform.framework.view.dialog;

import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeldetorAlertDialog$AjcClosure3 extends AroundClosure {
    public PeldetorAlertDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. state holds the dialog, cancel button, clicked view and join point in the
     * order the click lambda packed them.
     */
    @Override
    public Object run(Object[] args) {
        PeldetorAlertDialog._lambda$initView$0_aroundBody2((PeldetorAlertDialog) this.state[0], (TextView) this.state[1], (View) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
