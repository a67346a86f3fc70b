package com.jallaza.cloud_disk.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs deleteRecordClickAroundBody. The state order is fragment, view, join point, exactly as
 * built in the setEdit click listener.
 */
public class TransferDownloadFragment$AjcClosure5 extends AroundClosure {
    public TransferDownloadFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TransferDownloadFragment.deleteRecordClickAroundBody((TransferDownloadFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
