/*
 * Runs the card-binding flow in an activity with no layout of its own (layout id 0). startBind
 * launches it from PayHelper.context with the two ids. initData reads the ids back through
 * getString and posts a bindAuth request handled by BindCallback. confirmBind then posts the auth
 * code and card order id to bindConfirm with an UnbindCallback. Both requests raise the
 * loading-dialog count before they are sent.
 */
package com.caltelix.paysdk;

import app.pay.flow.BindCallback;
import app.pay.flow.PayResultNotifier;
import app.pay.flow.UnbindCallback;
import app.pay.core.PayHelper;
import app.net.HttpClientHolder;
import app.net.HttpManager2;

import android.content.Intent;

import java.util.HashMap;

public class PayBindActivity extends PayBaseActivity {
    public String payAppId;
    public String externalId;

    public static void startBind(String payAppId, String externalId) {
        Intent intent = new Intent(PayHelper.context, PayBindActivity.class);
        // NEW_TASK allows the launch from a non-activity context such as PayHelper.context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("payAppId", payAppId);
        intent.putExtra("externalId", externalId);
        PayHelper.context.startActivity(intent);
    }

    @Override
    public void initData() {
        payAppId = getString("payAppId");
        externalId = getString("externalId");
        // Raises the loading count before the request goes out; no hideDialog call is made in this
        // class.
        showDialog();
        HttpClientHolder client = HttpClientHolder.getInstance();
        BindCallback callback = new BindCallback(this);
        // With no HTTP client instance, this throws a NullPointerException before any parameters
        // are built.
        if (client == null) {
            throw new NullPointerException();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("payAppId", payAppId);
        params.put("externalId", externalId);
        // cardType is the same fixed value for every bind request.
        params.put("cardType", "zfb");
        HttpManager2.post(PayHelper.host + "/payment-center/v0.1/sdk/card/bindAuth", params, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so the shared notifier no longer holds a callback once
        // this screen is destroyed.
        PayResultNotifier.getInstance().callback = null;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Takes the activity explicitly, shows its loading dialog, and wraps it in the UnbindCallback
     * that receives the confirm response.
     */
    public static void confirmBind(PayBindActivity activity, String authCode, String cardOrderId) {
        activity.showDialog();
        HttpClientHolder client = HttpClientHolder.getInstance();
        UnbindCallback callback = new UnbindCallback(activity);
        if (client == null) {
            throw new NullPointerException();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        params.put("cardOrderId", cardOrderId);
        HttpManager2.post(PayHelper.host + "/payment-center/v0.1/sdk/card/bindConfirm", params, callback);
    }
}
