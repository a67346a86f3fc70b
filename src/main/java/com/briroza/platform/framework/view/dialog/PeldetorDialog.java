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


    @Override
    public void dismiss() {
        // After super.dismiss this dialog no longer shows, so the manager does not dismiss it
        // again. The manager also closes and forgets whatever dialog it currently holds.
        super.dismiss();
        PeldetorDialogManager.getInstance().dismiss();
    }
}
