package app.pay.flow;

import com.caltelix.paysdk.constant.PayError;
import com.caltelix.paysdk.model.PrepayData;

import app.pay.PayProvider;

/**
 * 通道支付异常回调。
 */
public class PrepayErrorHandler implements PayProvider.PayCallback {
    public final PrepayRequestCallback owner;
    public final PrepayData prepayData;

    public PrepayErrorHandler(PrepayRequestCallback owner, PrepayData prepayData) {
        this.owner = owner;
        this.prepayData = prepayData;
    }

    public void onError(int error, String message) {
        // A user cancel from the channel is reported as cancel, not as an error. Both paths close
        // the page.
        if (PayError.PAY_CODE_CANCEL.getCode() == error) {
            PayResultNotifier.getInstance().notifyCancel();
            owner.activity.finish();
        } else {
            PayResultNotifier.getInstance().notifyError(error, message);
            owner.activity.finish();
        }
    }
}
