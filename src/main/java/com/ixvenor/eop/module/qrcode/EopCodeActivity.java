/*
 * Shows a fixed QR code. onCreate binds views with ButterKnife, wires the back button, calls
 * initStatus0, then encodes CONTENT into a bitmap shown in the image view. It has no presenter,
 * and its showError does nothing.
 */
package com.ixvenor.eop.module.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.ixvenor.eop.test.R;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * EOP二维码界面
 */
public class EopCodeActivity extends BaseActivity {

    @BindView(com.jallaza.im.R.id.common_top_img_left)
    TextView vBack;
    @BindView(R.id.img)
    ImageView img;


    /**
     * 二维码边框的宽度
     */
    private static final int DEFAULT_MAGIN = 1;
    /**
     * The text encoded into the QR image; changing it changes what scanners read.
     */
    private static final String CONTENT = "http://qrcode.example/app-download/index.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_dimensional_code);
        // Must run after setContentView so vBack and img exist before the listener and the bitmap
        // are set.
        ButterKnife.bind(this);
        vBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initStatus0();
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Encoding runs synchronously during onCreate, with margin DEFAULT_MAGIN (1).
        Bitmap bitmap = new QREncode.Builder(this).setContents(CONTENT)
                .setMargin(DEFAULT_MAGIN).build().encodeAsBitmap();
        img.setImageBitmap(bitmap);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {

    }

}
