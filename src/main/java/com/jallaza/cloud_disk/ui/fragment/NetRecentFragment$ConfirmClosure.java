/*
 * AspectJ around-closure for the delete dialog's confirm button. Its run ignores its argument
 * array and passes state 0 to 3 (listener, dialog, view, join point) to
 * NetRecentFragment.confirmAction.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetRecentFragment$ConfirmClosure extends AroundClosure {
    public NetRecentFragment$ConfirmClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        NetRecentFragment.confirmAction(((PeldetorAlertDialog.OnListener) state[0]), ((Dialog) state[1]), ((View) state[2]), ((JoinPoint) state[3]));
        return null;
    }
}
