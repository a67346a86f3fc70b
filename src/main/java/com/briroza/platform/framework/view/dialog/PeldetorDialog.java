package com.briroza.platform.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * <p>
 * 描述 自定义dialog<br>
 */
public class PeldetorDialog extends Dialog {
    /**
     * Every show and dismiss is reported to PeldetorDialogManager, which keeps at most one recorded
     * dialog open.
     */
    public PeldetorDialog(Context context) {
        super(context);
    }

    public PeldetorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Registering first closes whatever other dialog the manager holds before this one
        // appears.
        PeldetorDialogManager.getInstance().setDialog(this);
        super.show();
    }


    private boolean mNotifyingManager;

    @Override
    public void dismiss() {
        // The manager closes and forgets whatever dialog it currently holds, which is this one
        // only while this one shows: a dialog already closed does not notify it. If it calls back
        // into dismiss while being notified, it is not notified again.
        boolean showing = isShowing();
        super.dismiss();
        if (!showing || mNotifyingManager) {
            return;
        }
        mNotifyingManager = true;
        try {
            PeldetorDialogManager.getInstance().dismiss();
        } finally {
            mNotifyingManager = false;
        }
    }
}
