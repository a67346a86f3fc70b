package app.pay.flow;

import app.net.ResultCallback2;
import com.caltelix.paysdk.PayBindActivity;
import com.caltelix.paysdk.constant.PayError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the unbind request. Code 200 reports success directly, with no channel step as in
 * binding.
 */
public class UnbindCallback extends ResultCallback2.JsonResultCallback {
    public final PayBindActivity activity;

    public UnbindCallback(PayBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Object object) {
        JSONObject response = (JSONObject) object;
        // Ignored once the page is finishing, so no notice is sent then.
        if (activity.isFinishing()) return;
        activity.hideDialog();
        if (response == null) {
            PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_UNKNOWN_ERROR.getCode(),
                    PayError.PAY_CODE_UNKNOWN_ERROR.getMessage());
            activity.finish();
            return;
        }
        try {
            // A missing code or msg, or a non-numeric code, gives the parse-error notice.
            int code = Integer.parseInt(response.getString("code"));
            String message = response.getString("msg");
            // Every branch notifies first and then closes the page.
            if (code == 200) {
                PayResultNotifier.getInstance().notifySuccess();
                activity.finish();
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
        if (activity.isFinishing()) return;
        activity.hideDialog();
        PayResultNotifier.getInstance().notifyError(error, message);
        activity.finish();
    }
}
