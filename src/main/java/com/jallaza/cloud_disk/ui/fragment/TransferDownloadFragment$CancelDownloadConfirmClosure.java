package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCancelDownloadConfirmClick. The state order is fragment, dialog, view, join point,
 * exactly as built in onCancelDownloadConfirm.
 */
public class TransferDownloadFragment$CancelDownloadConfirmClosure extends AroundClosure {
    public TransferDownloadFragment$CancelDownloadConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TransferDownloadFragment.onCancelDownloadConfirmClick((TransferDownloadFragment) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
