package app.pay.flow;

import app.query.PaymentQuery;
import com.caltelix.paysdk.constant.PayError;

/**
 * 支付结果校验回调。
 */
public class PayCheckCallback implements PaymentQuery.QueryCallback {
    /**
     * Reaches the page through flow.owner.activity, from the prepay request that started payment.
     */
    public final PrepayErrorHandler flow;

    public PayCheckCallback(PrepayErrorHandler flow) {
        this.flow = flow;
    }

    @Override
    public void onFailure() {
        // A failed query means the payment could not be verified, reported as
        // PAY_CODE_PAY_UNCHECK_ERROR.
        flow.owner.activity.hideDialog();
        PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_PAY_UNCHECK_ERROR.getCode(),
                PayError.PAY_CODE_PAY_UNCHECK_ERROR.getMessage());
        flow.owner.activity.finish();
    }

    @Override
    public void onSuccess() {
        // Only a passed check reports success.
        flow.owner.activity.hideDialog();
        PayResultNotifier.getInstance().notifySuccess();
        flow.owner.activity.finish();
    }
}
