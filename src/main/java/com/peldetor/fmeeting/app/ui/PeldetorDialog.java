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

    @Override
    public void dismiss() {
        // Runs after super.dismiss, so the manager sees this dialog closed and does not call back
        // into dismiss.
        super.dismiss();
        PeldetorDialogManager.getInstance().dismiss();
    }
}
