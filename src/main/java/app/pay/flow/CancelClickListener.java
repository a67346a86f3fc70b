package app.pay.flow;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.caltelix.paysdk.PayListActivity;

/**
 * 点击取消按钮，结束{@link PayListActivity}，通知用户取消支付。
 */
public class CancelClickListener implements View.OnClickListener {
    /** 支付方式选择列表界面。*/
    public final PayListActivity activity;

    public CancelClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page finishes before the cancel notice goes out. The click is tracked for analytics
        // last.
        activity.finish();
        PayResultNotifier.getInstance().notifyCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
