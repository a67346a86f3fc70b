package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs cancelDownloadConfirmAroundBody. The state order is fragment, dialog, view, join point,
 * exactly as built in onCancelDownloadConfirm.
 */
public class TransferDownloadFragment$AjcClosure3 extends AroundClosure {
    public TransferDownloadFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TransferDownloadFragment.cancelDownloadConfirmAroundBody((TransferDownloadFragment) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
