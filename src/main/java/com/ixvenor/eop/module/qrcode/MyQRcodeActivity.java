/*
 * Shows the logged-in user's name, circular avatar and a QR code for ServerConfig's download-share
 * content. The top bar's menu opens a bottom sheet. Its first entry snapshots the QR frame into a
 * bitmap and hands it to the presenter to save, and its second opens ScanActivity. The presenter
 * reports back through showError and uses getContext for resources.
 */
package com.ixvenor.eop.module.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.ui.group.ScanActivity;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.peldetor.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 我的二维码
 */
public class MyQRcodeActivity extends BaseActivity<MyQRcodePresenter> implements MyQRcodePresenter.MyQRcodeView {
    private static final String TAG = "MyQRcodeActivity";
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(com.ixvenor.eop.test.R.id.gender)
    ImageView genderIcon;
    @BindView(com.ixvenor.eop.test.R.id.myQRcode)
    ImageView myQRcode;
    @BindView(com.ixvenor.eop.test.R.id.myQRcode_icon)
    ImageView myQRcodeIcon;
    @BindView(com.ixvenor.eop.test.R.id.myQRcode_fl)
    FrameLayout myQRcodeFl;
    /**
     * 二维码边框的宽度
     */
    private static final int DEFAULT_MAGIN = 1;
    /**
     * 二维码logo的宽度
     */
    private static final int DEFAULT_LOGOSIZE = 50;
    /**
     * The encoded QR image: non-null once initView has run, it gates the menu and is recycled in
     * onDestroy.
     */
    private Bitmap mBitmap;
    private PeldetorBottomDialog.Builder builder;

    /**
     * Starts this screen with no extras; all data comes from the login config.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyQRcodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixvenor.eop.test.R.layout.activity_my_qrcode);
        ButterKnife.bind(this);
        initTopbar();
        initView();
    }

    private void initTopbar() {
        TopBar topBar = TopBar.inflate(this);
        // Back closes the screen and the right icon opens the save/scan sheet; each click is also
        // tracked for analytics.
        topBar.title(com.jallaza.im.R.string.my_qrcode).leftImg(R.drawable.top_back_blue, v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).rightImg(R.drawable.menu_more_blue, v -> {
            showMyDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showMyDialog() {
        // No sheet is shown until the QR bitmap exists.
        if (mBitmap != null) {
            builder = new PeldetorBottomDialog.Builder(this);
            builder.addSheet(com.jallaza.im.R.string.my_save);
            builder.addSheet(com.jallaza.im.R.string.my_scan);

            builder.setShadow(true);
            PeldetorBottomDialog dialog = builder.create();
            dialog.show();
            // The listener is attached after show(); which is the sheet index in the order the
            // sheets were added.
            dialog.setOnItemClickListener((which, text, view) -> {
                        clickEvent(which);
                    }
            );
        }
    }

    private void clickEvent(int which) {
        switch (which) {
            // Index 0 is the save sheet and 1 the scan sheet, matching the addSheet order; other
            // indexes do nothing.
            case 0:
                saveQR();
                break;
            case 1:
                ScanActivity.start(this);
                break;
        }
    }

    private void saveQR() {
        // Uses the frame's measured size, so it saves whatever the frame draws rather than mBitmap
        // alone; a zero size from an unmeasured frame would make createBitmap throw.
        int measuredHeight = myQRcodeFl.getMeasuredHeight();
        int measuredWidth = myQRcodeFl.getMeasuredWidth();
        // RGB_565 has no alpha channel, so transparent areas of the frame come out black.
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        myQRcodeFl.draw(canvas);
        if (bitmap != null) {
            mPresenter.saveBitmapToSDCard(bitmap);
        }
    }

    private void initView() {
        //用户信息，包括名字和头像
        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
        String nickName = userInfo.getDisplayName();
        name.setText(nickName != null ? nickName : "");
        //图像加圈 型
        MFImageHelper.CircleCropWithBorder(userInfo.getAvatar(), myQRcodeIcon,
                R.drawable.default_avatar_icon, 2, Color.WHITE);

        //二维码
        initMyQRCode();
    }

    // 显示下载二维码
    private void initMyQRCode() {
        String content = ServerConfig.getDownloadShare();
        // Kept in mBitmap so showMyDialog can tell the code is ready and onDestroy can recycle it.
        mBitmap = new QREncode.Builder(this).setContents(content).setMargin(DEFAULT_MAGIN).build().encodeAsBitmap();
        myQRcode.setImageBitmap(mBitmap);
    }

    @Override
    protected MyQRcodePresenter initPresenter() {
        // No context is passed; the presenter reaches resources through getContext.
        return new MyQRcodePresenterIplm();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the QR bitmap's pixels after the base class teardown.
        if (mBitmap != null) {
            mBitmap.recycle();
        }

    }

}
