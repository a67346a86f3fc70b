/*
 * Shows a group's QR code card and lets the user save it or share it from a bottom dialog.
 * onCreate reads the Parcelable group, asks the presenter for the member count and the QR data,
 * and builds the share dialog. The presenter answers through the QRCodeView callbacks: showQR
 * renders the code and then snapshots the card into mBitmap, and showNoNet swaps in a retry view.
 * Save and share do nothing until that snapshot exists. Each click listener builds an AspectJ join
 * point, packs its state into a closure and passes it to AspectHookManager. The matching static
 * handler is reached only through that closure's run.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.databinding.ActivityGroupQrcodeBinding;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.im.ui.group.presenter.QRCodePresenter;
import com.jallaza.im.ui.group.presenter.QRCodePresenterImpl;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RTextView;
import com.peldetor.util.QRCodeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QRCodeActivity extends BaseActivity<QRCodePresenter> implements QRCodePresenter.QRCodeView {
    /**
     * Extras key for the group: start writes it and initData reads it back.
     */
    private static final String GROUP = "group";
    private ActivityGroupQrcodeBinding mBinding;
    private Group mGroup;
    private ShareAction mShareAction;
    private AlertDialog mShareDialog;
    private Bitmap mBitmap;
    /**
     * Group 1 captures everything after the error-info label in a share error message, and only
     * that part is shown in the toast.
     */
    private static final String REG_ERR_INFO = " 错误信息：(.*)";
    /**
     * Shown only as the validity length in the notice text. The expiry date itself comes from the
     * server's validTime.
     */
    private static final int QR_EFFECT_DAY = 7;
    /**
     * Share item codes. The order they are added in initDialog sets the grid order. convert,
     * onShareItemClick and startShare all switch on these values, and QR_SAVE is handled locally
     * rather than shared.
     */
    private static final int QR_SHARE_SB = 0;
    private static final int QR_SHARE_DD = 1;
    private static final int QR_SHARE_WEIXIN = 2;
    private static final int QR_SHARE_WEIXIN_CIRCLE = 3;
    private static final int QR_SAVE = 4;
    /**
     * Assigned in initView; showNoNet and hideNoNet dereference them, so they must not run before
     * initView.
     */
    View mNoNetLayout;
    RTextView mEmptyRefresh;

    // Join point descriptions used to route click handling through AspectHookManager
    private static JoinPoint.StaticPart sBackClickPart;
    private static JoinPoint.StaticPart sRefreshClickPart;
    private static JoinPoint.StaticPart sShareClickPart;
    private static JoinPoint.StaticPart sSaveClickPart;
    private static JoinPoint.StaticPart sShareItemClickPart;

    static {
        // Runs once at class load, so every static part exists before any click listener can fire.
        initStaticParts();
    }

    /**
     * Each part records a method-execution signature: modifiers, lambda name, declaring type,
     * parameter types and names, exceptions and return type. ShareAdapter gets its own Factory
     * because its lambda belongs to the inner class and takes two parameters.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("QRCodeActivity.java", QRCodeActivity.class);
        sBackClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$3", "com.jallaza.im.ui.group.QRCodeActivity",
                "android.view.View", "view", "", "void"), 0);
        sRefreshClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.jallaza.im.ui.group.QRCodeActivity",
                "android.view.View", "v", "", "void"), 0);
        sShareClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.group.QRCodeActivity",
                "android.view.View", "v", "", "void"), 0);
        sSaveClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.group.QRCodeActivity",
                "android.view.View", "v", "", "void"), 0);
        Factory adapterFactory = new Factory("QRCodeActivity.java", ShareAdapter.class);
        sShareItemClickPart = adapterFactory.makeSJP("method-execution",
                adapterFactory.makeMethodSig("1002", "lambda$convert$0",
                "com.jallaza.im.ui.group.QRCodeActivity$ShareAdapter", "java.lang.Integer:android.view.View",
                "item:v", "", "void"), 0);
    }

    /**
     * The group must be non-null, because initData dereferences it right after reading it from the
     * extras.
     */
    public static void start(Activity context, Group group) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(GROUP, group);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the binding must exist before initView, and initView sets the no-network
        // views before initData starts the QR request whose callbacks use them.
        super.onCreate(savedInstanceState);
        mBinding = ActivityGroupQrcodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        initData();
        initTopBar(this);
    }

    private void initView() {
        mNoNetLayout = mBinding.getRoot().findViewById(R.id.empty_view);
        mEmptyRefresh = mBinding.getRoot().findViewById(R.id.empty_refresh);
        mBinding.qrRlSave.setOnClickListener(v -> {
            try {
                // The activity is both this and target, and the view is the only argument. The
                // state order {activity, view, point} must match the indices that SaveClosure.run
                // reads.
                JoinPoint point = Factory.makeJP(sSaveClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new QRCodeActivity$SaveClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow lets a checked Throwable escape, since OnClickListener.onClick cannot
                // declare one.
                throw rethrow(throwable);
            }
        });
        mBinding.qrRlShare.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(sShareClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new QRCodeActivity$ShareClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        mEmptyRefresh.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(sRefreshClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new QRCodeActivity$RefreshClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Static so the closure can call it with the activity passed in. The action runs first and the
     * click is then reported to the SensorsData tracker.
     */
    static final void onSaveClick(QRCodeActivity activity, View view, JoinPoint point) {
        activity.saveQR();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onShareClick(QRCodeActivity activity, View view, JoinPoint point) {
        activity.showDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Retries the QR request from the no-network view; a success path restores the normal layout
     * through showQR and hideNoNet.
     */
    static final void onRefreshClick(QRCodeActivity activity, View view, JoinPoint point) {
        activity.getQRcode();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        // If the extra is missing this is null, and the next line throws.
        mGroup = getIntent().getParcelableExtra(GROUP);
        MFImageHelper.setCircleCropImageView(mGroup.getAvatar(), mBinding.qrRlLayout.qrRlIcon, R.drawable.default_group);
        mBinding.qrRlLayout.qrRlName.setText(mGroup.diaplayName());
        // The count comes back through updateMember.
        mPresenter.getGroupMember(mGroup.getGroupId());
        getQRcode();
        // Called last, after the QR request has been started; the share dialog is built only here.
        initDialog();
    }

    /**
     * initShareAction runs first, so mShareAction exists before startShare can use it. If
     * inflation yields null, mShareDialog stays null and showDialog does nothing.
     */
    private void initDialog() {
        initShareAction();
        View qr_share_dialog = LayoutInflater.from(this).inflate(R.layout.qr_share_dialog, null);
        if (qr_share_dialog == null) {
            return;
        }
        List<Integer> listShare = new ArrayList<>();
        listShare.add(QR_SHARE_SB);
        listShare.add(QR_SHARE_DD);
        listShare.add(QR_SHARE_WEIXIN);
        listShare.add(QR_SHARE_WEIXIN_CIRCLE);
        listShare.add(QR_SAVE);
        ShareAdapter shareAdapter = new ShareAdapter(listShare);
        RecyclerView shareRecycleView = qr_share_dialog.findViewById(R.id.search_content_list);
        // Five columns for the five codes, so all items sit on one row.
        shareRecycleView.setLayoutManager(new GridLayoutManager(this, 5));
        shareRecycleView.setAdapter(shareAdapter);
        mShareDialog = new AlertDialog.Builder(this).create();
        mShareDialog.setView(qr_share_dialog);
    }

    private void initShareAction() {
        // A single ShareAction is reused: startShare sets fresh media and a platform on it for
        // each share.
        mShareAction = new ShareAction(this);
        mShareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                XLog.e(share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                XLog.e(share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                XLog.e(throwable);
                // For example, a message of "code 2008 错误信息：abc" toasts just "abc"; a message
                // without the label is shown whole.
                Matcher matcher = Pattern.compile(REG_ERR_INFO).matcher(throwable.getMessage());
                if(matcher.find()){
                    ToastUtils.showTextCenterToast(matcher.group(1));
                } else {
                    ToastUtils.showTextCenterToast(throwable.getMessage());
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                XLog.e(share_media.toString());
            }
        });

    }

    private void initTopBar(Activity activity) {
        TopBar.inflate(activity)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(sBackClickPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(
                                new QRCodeActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .title(getString(R.string.group_detail_group_name_qrcode));
    }

    static final void onBackClick(QRCodeActivity activity, View view, JoinPoint point) {
        // finish runs before tracking, and the click is still reported even though the activity is
        // closing.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does nothing if initDialog returned early. The window is styled after show(): transparent
     * background, no decor padding, full width, wrap-content height and bottom gravity, so it
     * shows as a bottom sheet using the bottom_rising animation.
     */
    private void showDialog() {
        if (mShareDialog != null) {
            mShareDialog.show();
            Window window = mShareDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setWindowAnimations(R.style.bottom_rising);
                window.getDecorView().setPadding(0, 0, 0, 0);
                // 获得window窗口的属性
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                // 设置窗口宽度为充满全屏
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // 设置窗口高度为包裹内容
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Inner rather than static, so getOuter can reach the activity's dialog, saveQR and shareQR.
     */
    class ShareAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        ShareAdapter(List<Integer> datas) {
            super(R.layout.qr_share_item, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Integer item) {
            // A null or negative code leaves the row unbound and without a listener. A code above
            // QR_SAVE skips every case but still gets a click listener.
            if (item == null || item < 0) {
                return;
            }
            ImageView shareIcon = helper.getView(R.id.qr_share_item_img);
            switch (item) {
                case QR_SHARE_SB:
                    MFImageHelper.setCircleCropImageView(R.drawable.share_item_sb_icon, shareIcon,
                            R.drawable.ic_default_image);
                    helper.setText(R.id.qr_share_item_title, getString(R.string.share_item_sb));
                    break;
                case QR_SHARE_DD:
                    MFImageHelper.setCircleCropImageView(R.drawable.share_item_ding_icon, shareIcon,
                            R.drawable.ic_default_image);
                    helper.setText(R.id.qr_share_item_title, getString(R.string.share_item_ding));
                    break;
                case QR_SHARE_WEIXIN:
                    MFImageHelper.setCircleCropImageView(R.drawable.share_item_we_chat_icon, shareIcon,
                            R.drawable.ic_default_image);
                    helper.setText(R.id.qr_share_item_title, getString(R.string.share_item_we_chat));
                    break;
                case QR_SHARE_WEIXIN_CIRCLE:
                    MFImageHelper.setCircleCropImageView(R.drawable.share_item_we_chat_circle_icon,
                            shareIcon, R.drawable.ic_default_image);
                    helper.setText(R.id.qr_share_item_title, getString(R.string.share_item_we_chat_circle));
                    break;
                case QR_SAVE:
                    MFImageHelper.setCircleCropImageView(R.drawable.share_item_save_icon, shareIcon,
                            R.drawable.ic_default_image);
                    helper.setText(R.id.qr_share_item_title, getString(R.string.share_item_save));
                    break;
            }
            helper.itemView.setOnClickListener(v -> {
                try {
                    // The item is a second join-point argument. The state {adapter, item, view,
                    // point} must keep the order ShareItemClosure.run expects.
                    JoinPoint point = Factory.makeJP(sShareItemClickPart, this, this, item, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {this, item, v, point};
                    manager.onLambdaClickLitener(new QRCodeActivity$ShareAdapter$ShareItemClosure(state)
                            .linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        }

        /**
         * Dismisses the dialog before acting. QR_SAVE saves the snapshot with an analytics event;
         * every other code is handed to shareQR.
         */
        void onShareItemClick(Integer item, View view, JoinPoint point) {
            if (getOuter().mShareDialog != null) {
                getOuter().mShareDialog.dismiss();
            }
            // The comparison unboxes item, which cannot be null here because convert returns early
            // for null and adds no listener.
            if (QR_SAVE == item) {
                EventTrace.track("group_QR_operate", "operate_type", "保存到手机");
                getOuter().saveQR();
            } else {
                getOuter().shareQR(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private QRCodeActivity getOuter() {
            return QRCodeActivity.this;
        }
    }

    /**
     * Silently ignored until showPic has set mBitmap, for example while the QR request is pending
     * or after a no-network result.
     */
    private void shareQR(int type) {
        if (mBitmap != null) {
            mPresenter.shareQR(type, mBitmap);
        }
    }

    private void saveQR() {
        if (mBitmap != null) {
            mPresenter.saveBitmapToSDCard(mBitmap);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    protected QRCodePresenter initPresenter() {
        return new QRCodePresenterImpl();
    }


    public void getQRcode() {
        // The result is delivered through showQR, or through showNoNet on failure.
        mPresenter.getQRcode(mGroup.getGroupId(), false);
    }

    @Override
    public void updateMember(int num) {
        // Fills the qrcode_num format string with the member count.
        mBinding.qrRlLayout.qrRlContent.setText(String.format(getString(R.string.qrcode_num), num));
    }

    @Override
    public void showQR(String optAccount, int type, String uniquenessKey, long validTime) {
        hideNoNet();
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        mBinding.qrRlLayout.qrRlNotice.setVisibility(View.VISIBLE);
        mBinding.qrRlLayout.qrRlNotice
                .setText(String.format(getString(R.string.qrcode_notice), QR_EFFECT_DAY, formatter.format(new Date(validTime))));
        // Query values are appended as they are. For example, type 1, optAccount "a", key "k" and
        // validTime 1000 produce base + "&type=1&optAccount=a&uniquenessKey=k&validTime=1000".
        QRCodeUtils.setQRCodeToImageView(ServerConfig.getDownloadShare() + "&type=" + type + "&optAccount=" + optAccount +
                "&uniquenessKey=" + uniquenessKey + "&validTime=" + validTime, mBinding.qrRlLayout.qrRlImage);
        // Runs after the QR image is set, so the snapshot includes the code.
        showPic();
    }

    private void showPic() {
        // Posting defers the capture until after the view has been laid out, so the measured size
        // reflects the current layout.
        mBinding.qrRlLayout.getRoot().post(() -> {
            int height = mBinding.qrRlLayout.getRoot().getMeasuredHeight();
            int width = mBinding.qrRlLayout.getRoot().getMeasuredWidth();
            // RGB_565 has no alpha channel, so the card is drawn over a white fill rather than
            // over transparency.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            c.drawColor(getResources().getColor(R.color.white));
            mBinding.qrRlLayout.getRoot().draw(c);
            // Each showQR replaces the snapshot, so save and share always use the latest rendered
            // card.
            mBitmap = bitmap;
        });
    }

    @Override
    public void showToast() {
        ToastUtils.showToast(getResources().getString(R.string.save_success));
    }

    @Override
    public void showNoNet() {
        // Hides the notice, QR image and action row and shows the retry view; hideNoNet reverses
        // exactly these four views.
        mBinding.qrRlLayout.qrRlNotice.setVisibility(View.GONE);
        mBinding.qrRlLayout.qrRlImage.setVisibility(View.GONE);
        mBinding.qrRlDealLayout.setVisibility(View.GONE);
        mNoNetLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoNet() {
        mBinding.qrRlLayout.qrRlNotice.setVisibility(View.VISIBLE);
        mBinding.qrRlLayout.qrRlImage.setVisibility(View.VISIBLE);
        mBinding.qrRlDealLayout.setVisibility(View.VISIBLE);
        mNoNetLayout.setVisibility(View.GONE);
    }

    @Override
    public void startShare(int type, String pathName) {
        // An empty or null path is ignored.
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        // The image is built from the saved file, and the share media is set before the platform
        // is chosen.
        UMImage shareImg = new UMImage(this, new File(pathName));
        // 设置缩略图方式为压缩文件大小
        shareImg.compressStyle = UMImage.CompressStyle.SCALE;
        shareImg.compressFormat = Bitmap.CompressFormat.PNG;
        mShareAction.withMedia(shareImg);
        // QR_SAVE and unknown codes match no case, so nothing is shared. QR_SHARE_SB does not use
        // ShareAction; it forwards the file path inside the app through ForwardActivity.
        switch (type) {
            case QR_SHARE_DD:
                EventTrace.track("group_QR_operate", "operate_type", "分享到钉钉");
                mShareAction.setPlatform(SHARE_MEDIA.DINGTALK).share();
                break;
            case QR_SHARE_WEIXIN:
                EventTrace.track("group_QR_operate", "operate_type", "分享到微信好友");
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case QR_SHARE_WEIXIN_CIRCLE:
                EventTrace.track("group_QR_operate", "operate_type", "分享到微信朋友圈");
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case QR_SHARE_SB:
                EventTrace.track("group_QR_operate", "operate_type", "分享到闪布");
                ForwardActivity.startForLocalImg(this, pathName);
                break;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(t)"; the method
        // never returns normally.
        throw (T) thrown;
    }
}
