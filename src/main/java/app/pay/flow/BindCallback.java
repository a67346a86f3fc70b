package app.pay.flow;

import app.net.ResultCallback2;
import com.caltelix.paysdk.PayBindActivity;
import com.caltelix.paysdk.constant.PayError;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.PayProvider;
import app.pay.core.PayHelper;

/**
 * 绑卡接口请求回调。
 */
public class BindCallback extends ResultCallback2.JsonResultCallback {
    public final PayBindActivity activity;

    public BindCallback(PayBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Object object) {
        JSONObject response = (JSONObject) object;
        // A response arriving after the page began finishing is ignored, so no result notice is
        // sent for it.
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
            // A missing code, msg or data key, or a non-numeric code, ends in the parse-error
            // notice below.
            int code = Integer.parseInt(response.getString("code"));
            String message = response.getString("msg");
            if (code == 200) {
                JSONObject dataObject = response.getJSONObject("data");
                String authStr = dataObject.getString("authStr");
                String cardId = dataObject.getString("cardOrderId");
                // Binding always authorizes through the alipay channel. A null channel means it
                // could not be created.
                PayProvider channel = PayHelper.createChannel("alipay");
                // Only when authorization starts does the page stay open. Every other branch
                // notifies and finishes it.
                if (channel == null) {
                    PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_UNKNOWN_ERROR.getCode(),
                            PayError.PAY_CODE_UNKNOWN_ERROR.getMessage());
                    activity.finish();
                } else
                // 唤起授权回调。
                    channel.authorize(activity, authStr, new BindResultCallback(this, cardId));
            } else {
                // The server's own code and msg are passed on unchanged.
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
        // A network failure is ignored once the page is finishing. Otherwise it is reported and
        // the page closed.
        if (activity.isFinishing()) return;
        activity.hideDialog();
        PayResultNotifier.getInstance().notifyError(error, message);
        activity.finish();
    }
}
