/*
 * Shows the logged-in user's QR card (avatar, display name, organisation name and QR image) and
 * lets the user save it as an image. onCreate sets up the views, then asks the presenter for a
 * code using the user's id. The presenter answers through updateQR, showNoNet or showQRError,
 * which switch which parts of the screen are visible. updateQR draws the QR image and snapshots
 * the card into mBitmap, which saveQR later hands back to the presenter.
 */
package com.ixvenor.eop.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.test.databinding.ActivityUserQrcodeBinding;
import com.ruffian.library.widget.RTextView;
import com.peldetor.R;
import com.peldetor.util.QRCodeUtils;

public class UserQRCodeActivity extends BaseActivity<UserQRCodePresenter> implements UserQRCodePresenter.UserQRCodeView {

    private ActivityUserQrcodeBinding mBinding;
    /**
     * Snapshot of the QR card; stays null until the runnable posted by showPic has run.
     */
    private Bitmap mBitmap;

    public static void startForResult(Activity activity, int requestCode) {
        // The back arrow in the top bar finishes with RESULT_CANCELED, so the caller's
        // onActivityResult sees that code for this request.
        activity.startActivityForResult(new Intent(activity, UserQRCodeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView and the callbacks, since they all reach views
        // through it.
        mBinding = ActivityUserQrcodeBinding.inflate(getLayoutInflater());
        this.setContentView(mBinding.getRoot());

        initTopBar(this);

        // initView runs before initData so mNoNetLayout is assigned before any presenter callback
        // (such as showNoNet) dereferences it.
        initView();
        initData();
    }

    private void initTopBar(Activity context) {
        TopBar.inflate(context)
                .leftImg(R.drawable.top_back_black, v -> {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                });
    }

    RTextView mEmptyRefresh;
    View mNoNetLayout;

    private void initView() {
        mEmptyRefresh = (RTextView) mBinding.getRoot().findViewById(R.id.empty_refresh);
        mNoNetLayout = mBinding.getRoot().findViewById(R.id.empty_view);

        MFImageHelper.setCircleCropImageView(CommonHelper.getLoginConfig().getmUserInfo().getAvatar(),
                mBinding.userQrIcon, R.drawable.default_group);

        mBinding.userQrName.setText(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
        mBinding.userQrContent.setText(CommonHelper.getCropName());

        mBinding.userQrSave.setOnClickListener(v -> {
            saveQR();
        });
        // The refresh button on the no-network view repeats the same request as the first load.
        mEmptyRefresh.setOnClickListener(v -> {
            getQRcode();
        });
    }

    private void initData() {
        getQRcode();
    }

    private void refreshQRcode() {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(getString(com.jallaza.im.R.string.qrcode_reset_sure))
                .setCancel(getString(com.peldetor.im.R.string.cancel))
                .setOnCancelListener((dlg, which) -> {
                    dlg.dismiss();
                })
                .setConfirm(getString(com.jallaza.im.R.string.qrcode_reset))
                .setConfirmListener((dlg, which) -> {
                    // Confirming dismisses the dialog and then requests a new code; cancelling
                    // only dismisses it.
                    dlg.dismiss();
                    getQRcode();
                })
                .create().show();
    }

    private void saveQR() {
        // Save does nothing until a snapshot exists, for example when tapped before the layout has
        // been drawn.
        if (mBitmap == null) {
            return;
        }
        mPresenter.saveBitmapToSDCard(mBitmap);

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected UserQRCodePresenter initPresenter() {
        return new UserQRCodePresenterImpl(this);
    }


    public void getQRcode() {
        // The request is keyed by the logged-in user's id.
        mPresenter.getQRcode(CommonHelper.getLoginConfig().getmUserInfo().getId());
    }

    @Override
    public void updateQR(int loginType, String text) {
        // The image view is made visible first, so it is part of the card when showPic later draws
        // it.
        showQR();
        // The QR code encodes the invite URL with corpId, userId and cloudType appended as query
        // parameters.
        QRCodeUtils.setQRCodeToImageView(ServerConfig.getInviteOutsideUrl() + "?corpId=" + CommonHelper.getCropId() + "&userId=" + CommonHelper.getUserId()
                + "&cloudType=" + CommonHelper.getCloudType(), mBinding.userQrImage);
        showPic();
    }

    // Renders the QR card layout onto a white bitmap so it can be saved
    private void showPic() {
        // Posting defers the snapshot to the view's message queue, so it uses the layout's
        // measured size instead of running within this call.
        mBinding.userQrLayout.post(() -> {

            int height = mBinding.userQrLayout.getMeasuredHeight();

            // Bitmap.createBitmap needs a positive width and height.
            Bitmap bitmap = Bitmap.createBitmap(mBinding.userQrLayout.getMeasuredWidth(), height, Bitmap.Config.RGB_565);

            final Canvas canvas = new Canvas(bitmap);
            // An RGB_565 bitmap has no alpha and starts black, so filling it white first keeps
            // transparent parts of the layout white in the saved image.
            canvas.drawColor(getResources().getColor(R.color.white));
            mBinding.userQrLayout.draw(canvas);
            mBitmap = bitmap;
        });
    }

    @Override
    public void showNoNet() {
        // No network hides both the card and the save button and shows only the empty view.
        mBinding.userQrLayout.setVisibility(View.GONE);
        mBinding.userQrSave.setVisibility(View.GONE);
        mNoNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQRError() {
        mBinding.userQrLayout.setVisibility(View.VISIBLE);
        mBinding.userQrSave.setVisibility(View.VISIBLE);
        mNoNetLayout.setVisibility(View.GONE);
        // On error the card and save button stay visible but the QR image is hidden.
        mBinding.userQrImage.setVisibility(View.GONE);
    }

    private void showQR() {
        mBinding.userQrImage.setVisibility(View.VISIBLE);
        mBinding.userQrLayout.setVisibility(View.VISIBLE);
        mBinding.userQrSave.setVisibility(View.VISIBLE);
        mNoNetLayout.setVisibility(View.GONE);
    }
}
