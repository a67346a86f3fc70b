package app.pay.flow;

import app.net.ResultCallback2;
import com.caltelix.paysdk.PayListActivity;
import com.caltelix.paysdk.constant.PayError;
import com.caltelix.paysdk.model.PayInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询支付信息接口请求回调。
 */
public class PayInfoCallback extends ResultCallback2.JsonResultCallback {
    /** 支付选择方式列表界面。*/
    public final PayListActivity activity;

    public PayInfoCallback(PayListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 支付信息回调。
     */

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
            // A missing code or msg, or a non-numeric code, gives the parse-error notice.
            int code = Integer.parseInt(response.getString("code"));
            String message = response.getString("msg");
            if (code == 200) {
                JSONObject dataObject = response.getJSONObject("data");
                PayInfo payInfo = new PayInfo();
                // Every data key is required. A missing one, or an amount or jumpFlag that cannot
                // be read as a number, aborts with a parse error.
                payInfo.amount = dataObject.getLong("amount");
                payInfo.cashierCode = dataObject.getString("cashierCode");
                payInfo.paymentId = dataObject.getString("paymentId");
                payInfo.remark = dataObject.getString("remark");
                payInfo.jumpFlag = dataObject.getInt("jumpFlag");
                JSONArray payTypeArray = dataObject.getJSONArray("payTypeList");
                ArrayList<PayInfo.PayType> payTypeList = new ArrayList<>();
                if (payTypeArray != null) {
                    for (int i = 0; i < payTypeArray.length(); i++) {
                        // Only alipay and weixin entries can be kept. Any other payTypeCode is
                        // dropped.
                        PayInfo.PayType item = new PayInfo.PayType();
                        JSONObject object1 = (JSONObject) payTypeArray.get(i);
                        item.payTypeCode = object1.getString("payTypeCode");
                        item.payTypeId = object1.getString("payTypeId");
                        item.payTypeName = object1.getString("payTypeName");
                        // 需要验证各种支付方式是否已经集成到项目。
                        if ("alipay".equals(item.payTypeCode)) {
                            try {
                                // A pay type is kept only when its SDK class is on the classpath.
                                // If the lookup fails, the entry is left out and only a stack
                                // trace is printed.
                                Class.forName("com.alipay.sdk.app.PayTask");
                                payTypeList.add(item);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if ("weixin".equals(item.payTypeCode)) {
                            try {
                                // The same check is made for the WeChat SDK.
                                Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                                payTypeList.add(item);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                payInfo.payTypeList = payTypeList;
                // An empty list is reported as PAY_CODE_PAY_TYPE_EMPTY_ERROR, whether the server
                // sent no types or no matching SDK is present.
                if (payTypeList.size() > 0) {
                    // Stored on the activity before either path below runs.
                    activity.payInfo = payInfo;
                    // When jump() holds, the list is skipped. Payment starts with the first kept
                    // type in server order; otherwise the user picks from the list.
                    if (activity.payInfo.jump()) {
                        activity.selectedPayType = activity.payInfo.payTypeList.get(0);
                        PayListActivity.preparePay(activity);
                    } else {
                        PayListActivity.showPayList(activity);
                    }
                } else {
                    PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_PAY_TYPE_EMPTY_ERROR.getCode(),
                            PayError.PAY_CODE_PAY_TYPE_EMPTY_ERROR.getMessage());
                    activity.finish();
                }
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
