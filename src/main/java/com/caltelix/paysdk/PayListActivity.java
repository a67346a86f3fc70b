/*
 * Drives checkout. startPayList launches this activity with a serialized PayModel. initData reads
 * the model and fetches cashier info with a GET run on the request's own thread. showPayList uses
 * the resulting payInfo to show a non-cancelable bottom sheet with the amount, a title and the pay
 * types. preparePay then posts the selected pay type and the order ids to the prepare endpoint.
 * The static methods share the activity's fields, so payInfo must be set before showPayList and
 * selectedPayType before preparePay.
 */
package com.caltelix.paysdk;

import app.pay.flow.CancelClickListener;
import app.pay.flow.ConfirmClickListener;
import app.pay.flow.DismissFinisher;
import app.pay.flow.PanelBinder;
import app.pay.flow.PayInfoCallback;
import app.pay.flow.PayResultNotifier;
import app.pay.flow.PrepayRequestCallback;
import app.pay.core.PayHelper;
import app.net.HttpClientHolder;
import app.net.HttpManager2;
import app.net.HttpRequest;
import app.pay.flow.ui.PayPanel;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caltelix.paysdk.model.PayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayListActivity extends PayBaseActivity {
    private static final String TAG = "AcmeCheckout";
    /**
     * Intent extra key shared by startPayList and initData.
     */
    private static final String KEY_PAY_MODEL = "key_pay_model";

    /**
     * Pay type sent by preparePay; it becomes the first list entry when the sheet is shown.
     */
    public PayInfo.PayType selectedPayType;
    public RecyclerView payTypeRecycler;
    public TextView priceText, titleText;
    public BottomSheetDialog sheetDialog;
    public PayInfo payInfo;
    /**
     * Order data from the launching intent, read by both initData and preparePay.
     */
    public PayModel payModel;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        // Without the extra, payModel stays null and reading paymentId below throws.
        if (getIntent() != null) {
            payModel = (PayModel) getIntent().getSerializableExtra(KEY_PAY_MODEL);
        }
        if (PayHelper.debug) {
            Log.d(TAG, PayHelper.formatMessage("Pay get PayInfo"));
        }
        showDialog();
        HttpClientHolder client = HttpClientHolder.getInstance();
        String paymentId = payModel.paymentId;
        PayInfoCallback callback = new PayInfoCallback(this);
        if (client == null) {
            throw new NullPointerException();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cashierCode", "APP");
        params.put("paymentId", paymentId);
        String url = PayHelper.host + "/payment-center/v0.1/sdk/queryCashier";
        // Copies the shared default headers into a new map for this request; the map stays null
        // when no headers are set.
        Map<String, String> headers = null;
        if (HttpManager2.headers != null) {
            headers = new HashMap<>(HttpManager2.headers);
        }
        // HttpRequest exposes a worker thread, which is started here only if one was created.
        Thread requestThread = new HttpRequest("GET", url, params, headers, callback).thread;
        if (requestThread != null) {
            requestThread.start();
        }
    }

    /**
     * selectedPayType must be non-null, because its id is read after the dialog count has already
     * been raised.
     */
    public static void preparePay(PayListActivity context) {
        context.showDialog();
        HttpClientHolder client = HttpClientHolder.getInstance();
        PayModel payModel = context.payModel;
        String paymentId = payModel.paymentId;
        String payTypeId = context.selectedPayType.payTypeId;
        String merchantOrderNo = payModel.merchantOrderNo;
        String payAppId = payModel.payAppId;
        PrepayRequestCallback callback = new PrepayRequestCallback(context);
        if (client == null) {
            throw new NullPointerException();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cashierCode", "APP");
        params.put("merchantOrderNo", merchantOrderNo);
        params.put("payAppId", payAppId);
        params.put("paymentId", paymentId);
        params.put("payTypeId", payTypeId);
        HttpManager2.post(PayHelper.host + "/payment-center/v0.1/sdk/prepare", params, callback);
    }

    public static void showPayList(PayListActivity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
        if (PayHelper.debug) {
            Log.d(TAG, PayHelper.formatMessage("Pay show PayListDialog"));
        }
        // The sheet is built once and then reused; later calls only refresh its texts, listeners
        // and list. Back presses and outside taps cannot close it, and DismissFinisher is attached
        // to its dismissal.
        if (activity.sheetDialog == null) {
            activity.sheetDialog = new BottomSheetDialog(activity);
            activity.sheetDialog.setCancelable(false);
            activity.sheetDialog.setCanceledOnTouchOutside(false);
            activity.sheetDialog.setOnDismissListener(new DismissFinisher(activity));
            activity.sheetDialog.setContentView(R.layout.pay_sdk_layout_pay_list);
            // Makes the bottom-sheet container's default background transparent so the layout's
            // own background shows.
            View bottomSheet = activity.sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        View backListButton = activity.sheetDialog.findViewById(R.id.pay_list_back);
        activity.priceText = activity.sheetDialog.findViewById(R.id.pay_price);
        activity.titleText = activity.sheetDialog.findViewById(R.id.pay_sdk_title);
        // amount is treated as hundredths. Example: 1999 / 100.0 = 19.99, shown as "19.99" with
        // two decimals in the default locale.
        activity.priceText.setText((String.format("%.2f", activity.payInfo.amount / 100.0)));
        // An empty or null remark falls back to a fixed title.
        if (TextUtils.isEmpty(activity.payInfo.remark)) {
            activity.titleText.setText("支付详情");
        } else {
            activity.titleText.setText(activity.payInfo.remark);
        }
        activity.payTypeRecycler = activity.sheetDialog.findViewById(R.id.pay_list_rv);
        backListButton.setOnClickListener(new CancelClickListener(activity));
        TextView nextPay = activity.sheetDialog.findViewById(R.id.tv_next_pay);
        nextPay.setOnClickListener(new ConfirmClickListener(activity));
        // With no pay types, no list is set and selectedPayType keeps its previous value.
        if (activity.payInfo.payTypeList == null || activity.payInfo.payTypeList.size() == 0) {
            //payTypeList empty
        } else {
            // The first entry is the default selection, and its code is used to find the
            // highlighted row.
            activity.selectedPayType = activity.payInfo.payTypeList.get(0);
            String firstShowPay = activity.selectedPayType.payTypeCode;
            if (activity.payInfo != null && activity.payInfo.payTypeList.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.payTypeRecycler.getContext());
                activity.payTypeRecycler.setLayoutManager(linearLayoutManager);
                PayPanel mPayPanelAdapter = new PayPanel();
                List<PayInfo.PayType> payTypeList = activity.payInfo.payTypeList;
                if (payTypeList != null) {
                    mPayPanelAdapter.payTypes = payTypeList;
                    mPayPanelAdapter.notifyDataSetChanged();
                }
                // Selects the first row whose code equals firstShowPay. Example: for codes [A, B],
                // firstShowPay is A and the loop stops at i = 0.
                if (TextUtils.isEmpty(firstShowPay)) {
                    mPayPanelAdapter.setSelectedIndex(0);
                } else {
                    int selectIndex = 0;
                    for (int i = 0; i < mPayPanelAdapter.payTypes.size(); i++) {
                        if (firstShowPay.equals(mPayPanelAdapter.payTypes.get(i).payTypeCode)) {
                            selectIndex = i;
                            break;
                        }
                    }
                    mPayPanelAdapter.setSelectedIndex(selectIndex);
                }
                mPayPanelAdapter.payClickListener = new PanelBinder(activity, mPayPanelAdapter);
                activity.payTypeRecycler.setAdapter(mPayPanelAdapter);
            }
        }
        // The sheet is shown even when the pay-type list is empty.
        activity.sheetDialog.show();
    }

    @Override
    public void onDestroy() {
        // Clears the shared notifier callback and dismisses a visible sheet before the base class
        // handles the loading dialog.
        PayResultNotifier.getInstance().callback = null;
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The model goes into the intent as a Serializable extra; NEW_TASK permits starting from
     * PayHelper.context.
     */
    public static void startPayList(PayModel model) {
        Intent intent = new Intent(PayHelper.context, PayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_PAY_MODEL, model);
        PayHelper.context.startActivity(intent);
    }
}
