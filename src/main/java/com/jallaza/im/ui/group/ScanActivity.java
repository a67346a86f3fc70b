package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.common.utils.ScanUtil;
import com.jallaza.im.databinding.ActivityScanWithResultBinding;
import com.jallaza.im.scan.ObserverRemoteView;

/**
 * 扫一扫: scans a QR code and lets ScanUtil act on it (group QR code, personal card, scan login,
 * web page or plain text). Scanning stops at the first code; ScanUtil closes this screen when it
 * opens another one.
 */
@Route(path = "/geely_im/ScanActivity")
public class ScanActivity extends BaseActivity {

    private RemoteView mRemoteView;
    private ScanUtil mScanUtil;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityScanWithResultBinding binding = ActivityScanWithResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mScanUtil = new ScanUtil(this);
        mRemoteView = new RemoteView.Builder()
                .setContext(this)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE)
                .build();
        mRemoteView.onCreate(savedInstanceState);
        mRemoteView.setOnResultCallback(this::onScanned);
        binding.getRoot().addView(mRemoteView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getLifecycle().addObserver(new ObserverRemoteView(mRemoteView));
    }

    private void onScanned(HmsScan[] results) {
        if (results == null || results.length == 0 || results[0] == null
                || TextUtils.isEmpty(results[0].getOriginalValue())) {
            return;
        }
        mRemoteView.pauseContinuouslyScan();
        Result rawResult = new Result(results[0].getOriginalValue(), null, null, BarcodeFormat.QR_CODE);
        mScanUtil.resolve(rawResult, ResultParser.parseResult(rawResult));
    }
}
