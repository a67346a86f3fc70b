/*
 * Transparent activity that receives WeChat Pay results. onCreate and onNewIntent pass the
 * incoming intent to the WeChat API held by WxPayProcessor, which calls back onResp with this
 * activity as the handler. A success code is not trusted on its own: the payment is queried by ID,
 * and only a confirmed query reports success. Each handled outcome notifies PayResultNotifier and
 * then finishes the activity.
 */
package com.caltelix.paysdk.paychannel;

import static com.caltelix.paysdk.constant.PayError.PAY_CODE_CANCEL;
import static com.caltelix.paysdk.constant.PayError.PAY_CODE_PAY_UNCHECK_ERROR;
import static com.caltelix.paysdk.constant.PayError.PAY_CODE_WX_FAIL;

import app.pay.flow.PayResultNotifier;
import app.pay.core.PayHelper;
import app.query.PaymentQuery;
import app.pay.WxPayProcessor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.caltelix.paysdk.PayBaseActivity;

public class WXTargetActivityPay extends PayBaseActivity implements IWXAPIEventHandler {
    /**
     * These are the values of the WeChat SDK's BaseResp.errCode that onResp maps to results.
     */
    public final static int CODE_SUCCESS = 0;
    public final static int CODE_CANCEL = -2;
    public final static int CODE_ERROR = -1;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // 设置窗口背景为透明色
        try {
            // Clearing the background keeps this relay page invisible; a failure here is only
            // logged.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getDecorView().setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayProcessor.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused.
        setIntent(intent);
        WxPayProcessor.api.handleIntent(intent, this);
    }

    //请求回调
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //结果回调
    @Override
    public void onResp(BaseResp baseResp) {
        PayHelper.log("WXPay onResp, errCode = " + baseResp.errCode);
        // Responses of any other command type are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case CODE_SUCCESS:
                    // This queries the payment by WxPayProcessor.currentPaymentId; a failed query
                    // reports 4005, result pending confirmation, rather than a failure.
                    PaymentQuery.queryPayment(WxPayProcessor.currentPaymentId, new PaymentQuery.QueryCallback() {
                        @Override
                        public void onFailure() {
                            PayResultNotifier.getInstance().notifyError(PAY_CODE_PAY_UNCHECK_ERROR.getCode(), PAY_CODE_PAY_UNCHECK_ERROR.getMessage());
                            finish();
                        }

                        @Override
                        public void onSuccess() {
                            PayResultNotifier.getInstance().notifySuccess();
                            finish();
                        }
                    });
                    break;
                // -1 maps to 5002 and -2 to 4006; only these three codes report a result and close
                // the page, and any other errCode leaves it open.
                case CODE_ERROR:
                    PayResultNotifier.getInstance().notifyError(PAY_CODE_WX_FAIL.getCode(), PAY_CODE_WX_FAIL.getMessage());
                    finish();
                    break;
                case CODE_CANCEL:
                    PayResultNotifier.getInstance().notifyError(PAY_CODE_CANCEL.getCode(), PAY_CODE_CANCEL.getMessage());
                    finish();
                    break;
            }
        }
    }
}
