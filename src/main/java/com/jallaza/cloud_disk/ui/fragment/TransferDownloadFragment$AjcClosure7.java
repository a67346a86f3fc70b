package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs deleteRecordDismissAroundBody. The state order is dialog, view, join point, exactly as
 * built in onDeleteRecordDismiss.
 */
public class TransferDownloadFragment$AjcClosure7 extends AroundClosure {
    public TransferDownloadFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TransferDownloadFragment.deleteRecordDismissAroundBody((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
