package app.pay.flow;

import app.net.ResultCallback2;
import app.pay.PayProvider;
import app.pay.core.PayHelper;
import com.caltelix.paysdk.PayListActivity;
import com.caltelix.paysdk.constant.PayError;
import com.caltelix.paysdk.model.PrepayData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预下单接口请求回调。
 */
public class PrepayRequestCallback extends ResultCallback2.JsonResultCallback {
    public final PayListActivity activity;

    public PrepayRequestCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Object object) {
        JSONObject response = (JSONObject) object;
        // A response arriving after the page began finishing is ignored, with no notice sent.
        if (activity.isFinishing()) return;
        activity.hideDialog();
        // A null body is reported as an unknown error and closes the page.
        if (response == null) {
            PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_UNKNOWN_ERROR.getCode(),
                    PayError.PAY_CODE_UNKNOWN_ERROR.getMessage());
            activity.finish();
            return;
        }

        try {
            // A missing msg or code, or a non-numeric code, gives the parse-error notice even when
            // the call succeeded.
            String message = response.getString("msg");
            int code = Integer.parseInt(response.getString("code"));
            // On success the page stays open while the channel pays, and its result goes to
            // PrepayErrorHandler.
            if (code == 200) {
                JSONObject dataObject = response.getJSONObject("data");
                // All four fields are required. Any missing one aborts with a parse error before a
                // channel is chosen.
                PrepayData prepayData = new PrepayData();
                prepayData.merchantOrderNo = dataObject.getString("merchantOrderNo");
                prepayData.payTypeCode = dataObject.getString("payTypeCode");
                prepayData.paymentId = dataObject.getString("paymentId");
                prepayData.requestData = dataObject.getString("requestData");
                // The channel is picked by the server's payTypeCode. If none can be created, an
                // unknown error is reported.
                PayProvider channel = PayHelper.createChannel(prepayData.payTypeCode);
                if (channel == null) {
                    PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_UNKNOWN_ERROR.getCode(),
                            PayError.PAY_CODE_UNKNOWN_ERROR.getMessage());
                    activity.finish();
                } else
                // 发起支付。
                    channel.pay(activity, prepayData, new PrepayErrorHandler(this, prepayData));
            } else {
                PayResultNotifier.getInstance().notifyError(code, message);
                activity.finish();
            }
        } catch (JSONException | NumberFormatException ex) {
            PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_DATA_PARSE_ERROR.getCode(),
                    PayError.PAY_CODE_DATA_PARSE_ERROR.getMessage());
            activity.finish();
        }
    }

    @Override
    public void onFailure(int error, String message) {
        // Ignored once the page is finishing. Otherwise the error is reported and the page closed.
        if (activity.isFinishing()) return;
        activity.hideDialog();
        PayResultNotifier.getInstance().notifyError(error, message);
        activity.finish();
    }
}
