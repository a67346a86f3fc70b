package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onDeleteRecordDismissClick. The state order is dialog, view, join point, exactly as
 * built in onDeleteRecordDismiss.
 */
public class TransferDownloadFragment$DeleteRecordDismissClosure extends AroundClosure {
    public TransferDownloadFragment$DeleteRecordDismissClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TransferDownloadFragment.onDeleteRecordDismissClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
