package app.pay.flow;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.caltelix.paysdk.PayListActivity;

/**
 * 点击确认按钮，发起支付流程。
 */
public class ConfirmClickListener implements View.OnClickListener {
    /** 支付方式选择列表界面。*/
    public final PayListActivity activity;

    public ConfirmClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Payment preparation runs before tracking, so an exception in preparePay skips the
        // analytics event.
        PayListActivity.preparePay(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
