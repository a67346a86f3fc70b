package app.pay.flow;

import android.content.DialogInterface;

import com.caltelix.paysdk.PayListActivity;

public class DismissFinisher implements DialogInterface.OnDismissListener {
    public final PayListActivity activity;

    public DismissFinisher(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of the dialog also closes the payment list page.
        activity.finish();
    }
}
