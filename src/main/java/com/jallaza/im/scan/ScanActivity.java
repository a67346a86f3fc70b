package com.jallaza.im.scan;

import android.os.Bundle;
import android.view.ViewGroup;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.databinding.ActivityScanWithResultBinding;

/**
 * Full-screen QR scanner on the HMS RemoteView. Each read goes to resolveScanResult; once it has
 * read a code the screen closes and returns whatever result the subclass set.
 */
public abstract class ScanActivity extends BaseActivity {

    RemoteView remoteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityScanWithResultBinding binding = ActivityScanWithResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        remoteView = new RemoteView.Builder()
                .setContext(this)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE)
                .build();
        remoteView.onCreate(savedInstanceState);
        remoteView.setOnResultCallback(result -> {
            resolveScanResult(result);
            if (result != null && result.length > 0) {
                finish();
            }
        });
        binding.getRoot().addView(remoteView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getLifecycle().addObserver(new ObserverRemoteView(remoteView));
    }

    abstract void resolveScanResult(HmsScan[] hmsScanArr);
}
