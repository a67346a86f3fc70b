/*
 * Starts a WeChat Pay request from server prepay data. pay parses prepayData.requestData as JSON
 * into WxPayParams, registers the app id with a freshly created IWXAPI, and sends a PayReq if
 * WeChat is installed. A parse failure or a missing WeChat app is reported at once through the
 * callback cast to PrepayErrorHandler. Static fields keep the latest payment id and API instance
 * at class level after pay returns. authorize does nothing.
 */
package app.pay;

import app.pay.flow.PrepayErrorHandler;
import app.pay.core.PayHelper;
import app.wx.WxPayParams;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caltelix.paysdk.PayBaseActivity;
import com.caltelix.paysdk.constant.PayError;
import com.caltelix.paysdk.model.PrepayData;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayProcessor implements PayProvider {
    /**
     * Replaced by a new instance on every pay call.
     */
    public static IWXAPI api;
    /**
     * Set at the start of each pay, before any parsing, so it holds the id even when the request
     * then fails.
     */
    public static String currentPaymentId = "";

    @Override
    public void pay(PayBaseActivity activity, PrepayData prepayData, PayCallback callback) {
        currentPaymentId = prepayData.paymentId;
        Log.d("SamplePaySDK","WXPay:pay");
        // Stays null if requestData is empty or any of the seven keys is missing. getString throws
        // JSONException for a missing key, so one absent field discards the whole set.
        WxPayParams wxModel = null;
        api = WXAPIFactory.createWXAPI(activity, null);
        String requestData = prepayData.requestData;
        if (!TextUtils.isEmpty(requestData)) {
            WxPayParams params = new WxPayParams();
            try {
                JSONObject json = new JSONObject(requestData);
                params.appId = json.getString("appId");
                params.partnerId = json.getString("partnerId");
                params.prepayId = json.getString("prepayId");
                params.packageValue = json.getString("packageValue");
                params.nonceStr = json.getString("nonceStr");
                params.timeStamp = json.getString("timeStamp");
                params.sign = json.getString("sign");
                wxModel = params;
            } catch (JSONException e) {
                String message = e.getMessage();
                if (PayHelper.debug) {
                    Log.e("SamplePaySDK", PayHelper.formatMessage(message));
                }
            }
        }

        // A null model is reported as PAY_CODE_PARAM_ERROR, and no WeChat call is made.
        if (wxModel == null) {
            Log.d("SamplePaySDK","支付失败,wxModel = null");
            int errorCode = PayError.PAY_CODE_PARAM_ERROR.getCode();
            String errorMessage = PayError.PAY_CODE_PARAM_ERROR.getMessage();
            ((PrepayErrorHandler) callback).onError(errorCode, errorMessage);
            return;
        }
        // Registration happens before the install check and sendReq, using the app id from the
        // prepay data.
        api.registerApp(wxModel.appId);
        boolean isInstall = api.isWXAppInstalled();
        if (isInstall) {
            PayReq request = new PayReq();
            request.appId = wxModel.appId;
            request.partnerId = wxModel.partnerId;
            request.prepayId = wxModel.prepayId;
            request.packageValue = wxModel.packageValue;
            request.nonceStr = wxModel.nonceStr;
            request.timeStamp = wxModel.timeStamp;
            request.sign = wxModel.sign;
            // The boolean returned by sendReq is not checked, and this method reports nothing
            // further on this path.
            api.sendReq(request);
        } else {
            int errorCode = PayError.PAY_CODE_WX_UNINSTALL.getCode();
            String errorMessage = PayError.PAY_CODE_WX_UNINSTALL.getMessage();
            ((PrepayErrorHandler) callback).onError(errorCode, errorMessage);
        }
    }

    /**
     * Empty body: the callback is never invoked.
     */
    @Override
    public void authorize(PayBaseActivity activity, String authInfo, AuthCallback callback) {

    }
}
