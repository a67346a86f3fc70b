package com.peldetor.fmeeting.app.ui;

import android.app.Dialog;
import android.content.Context;

public class PeldetorDialog extends Dialog {

    public PeldetorDialog(Context context) {
        super(context);
    }

    public PeldetorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Closes the previously tracked dialog first.
        PeldetorDialogManager.getInstance().setDialog(this);
        super.show();
    }

    private boolean mNotifyingManager;

    @Override
    public void dismiss() {
        // Runs after super.dismiss, and only for a dialog that was showing, the one the manager
        // holds; if the manager calls back into dismiss while being notified, it is not notified
        // again.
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
