package com.jallaza.cloud_disk.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onDeleteRecordClick. The state order is fragment, view, join point, exactly as
 * built in the setEdit click listener.
 */
public class TransferDownloadFragment$DeleteRecordClosure extends AroundClosure {
    public TransferDownloadFragment$DeleteRecordClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TransferDownloadFragment.onDeleteRecordClick((TransferDownloadFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
