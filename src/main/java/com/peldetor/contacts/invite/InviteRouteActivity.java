/*
 * Shows the signed-in user's invitation card, with a QR code for an invite link, and offers ways
 * to add people: search, phone contacts, scanning, saving the card as an image and sharing the
 * link. Each click listener builds a join point from a static description and wraps the click in a
 * closure for AspectHookManager. The real work is a static *ClickBody method, which runs when that
 * closure's run is invoked. The static start method stores a name that the scan path later
 * attaches to navigation. The card image, the share dialog and the SMS text all embed the URL
 * built by getShareUrl.
 */
package com.peldetor.contacts.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.media.BitmapUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.share.ShareBean;
import com.peldetor.common.share.ShareBottomDialog;
import com.peldetor.common.share.ShareDialogItemBean;
import com.peldetor.contacts.R;
import com.peldetor.contacts.databinding.ActivityInviteRouteBinding;
import com.peldetor.contacts.outsider.OutsiderSearchActivity;
import com.peldetor.contacts.phone.ContactsPhoneActivity;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.util.QRCodeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibContacts;

@Route(path = LibContacts.activity_inviteRoute)
public class InviteRouteActivity extends BaseActivity {
    /**
     * Static join point descriptions, one per click handler. initJoinPoints fills them once, from
     * the static initializer, and every click reuses them to build its own JoinPoint.
     */
    private static JoinPoint.StaticPart shareClickPart;
    private static JoinPoint.StaticPart saveQrcodeClickPart;
    private static JoinPoint.StaticPart scanClickPart;
    private static JoinPoint.StaticPart phoneClickPart;
    private static JoinPoint.StaticPart searchClickPart;
    private static JoinPoint.StaticPart backClickPart;

    /**
     * Assigned in onCreate before initView and initTopBar run, because both of them, and the later
     * bitmap rendering, read views from it.
     */
    private ActivityInviteRouteBinding binding;

    /**
     * Null until the first share click. checkDialog then builds it once and only re-shows it
     * afterwards, so its invite text is fixed at first creation.
     */
    private ShareBottomDialog inviteDialog = null;

    /**
     * Shared by all instances. start sets it before launching, and onScanPostcardReady sends it as
     * the cropName extra. If the screen is opened some other way, it keeps the last value set, or
     * the empty string if start was never called.
     */
    private static String name = "";

    static {
        initJoinPoints();
    }

    // Static join point descriptions for the click handlers routed through AspectHookManager
    private static void initJoinPoints() {
        // Each part records a method-execution signature with a single View parameter and a void
        // return, built once when the class loads.
        Factory factory = new Factory("InviteRouteActivity.java", InviteRouteActivity.class);
        shareClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$8", "com.peldetor.contacts.invite.InviteRouteActivity",
                        "android.view.View", "v", "", "void"), 0);
        saveQrcodeClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$7", "com.peldetor.contacts.invite.InviteRouteActivity",
                        "android.view.View", "v", "", "void"), 0);
        scanClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$5", "com.peldetor.contacts.invite.InviteRouteActivity",
                        "android.view.View", "view", "", "void"), 0);
        phoneClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$3", "com.peldetor.contacts.invite.InviteRouteActivity",
                        "android.view.View", "view", "", "void"), 0);
        searchClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.peldetor.contacts.invite.InviteRouteActivity",
                        "android.view.View", "view", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.invite.InviteRouteActivity",
                        "android.view.View", "view", "", "void"), 0);
    }

    /**
     * The name goes into static state, not into an Intent extra, so it must be set before
     * startActivity for the new instance to see it.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, InviteRouteActivity.class);
        InviteRouteActivity.name = name;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView and initView because initView and every
        // click body read views through it.
        binding = ActivityInviteRouteBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        initTopBar();
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .title(R.string.contacts_add_member_title)
                .hide(TopBar.BOTTOM_DIVER)
                .leftImg(R.drawable.top_back_black, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(backClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, view, point};
                        manager.onLambdaClickLitener(new InviteRouteActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
    }

    static final void backClickBody(InviteRouteActivity activity, View view, JoinPoint point) {
        // Closes the screen first, then reports the click to the analytics helper.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    void initView() {
        // The header is filled from the login config. It and the share card both pass the pet name
        // and display name to PetNameUtils.showName, so the two show the same name.
        binding.tvName.setText(PetNameUtils.showName(
                CommonHelper.getLoginConfig().getmUserInfo().getPetName(),
                CommonHelper.getLoginConfig().getmUserInfo().getDisplayName())
        );
        binding.tvCorp.setText(CommonHelper.getCropName());
        MFImageHelper.setCircleCropImageView(
                CommonHelper.getLoginConfig().getmUserInfo().getAvatar(),
                binding.ivAvatar,
                R.drawable.default_group
        );
        /**
         * 分享二维码
         */
        QRCodeUtils.setQRCodeToImageView(getShareUrl(), binding.ivShareQrcode);
        // Every listener below repeats the back button's pattern and differs only in its static
        // part and closure class. Keeping the state order fixed (activity, view, point) is
        // required by each closure's casts.
        binding.inviteSearch.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(searchClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new InviteRouteActivity$SearchClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        binding.invitePhone.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(phoneClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new InviteRouteActivity$PhoneClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        binding.inviteScan.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(scanClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new InviteRouteActivity$ScanClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        binding.tvSaveQrcode.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(saveQrcodeClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new InviteRouteActivity$SaveQrcodeClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        binding.tvShare.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(shareClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new InviteRouteActivity$ShareClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void searchClickBody(InviteRouteActivity activity, View view, JoinPoint point) {
        // Opens the outsider search screen, then reports the click.
        OutsiderSearchActivity.start(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void phoneClickBody(InviteRouteActivity activity, View view, JoinPoint point) {
        // The permission helper gets a granted callback and null as its other callback, so the
        // contacts screen opens only after permission is granted. The click is reported at once,
        // before the user answers.
        DynamicPermissionHelper.getInstance()
                .requestPermissions(activity, 6,
                        activity::onPhonePermissionGranted, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs only through the permission helper's granted callback.
     */
    private void onPhonePermissionGranted() {
        ContactsPhoneActivity.start(this);
    }

    static final void scanClickBody(InviteRouteActivity activity, View view, JoinPoint point) {
        // The scan screen is opened through a callback that receives a Postcard. The actual
        // navigation happens later, in onScanPostcardReady.
        LibGeelyIm.INSTANCE.gotoScanActivity(activity::onScanPostcardReady);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onScanPostcardReady(Postcard postcard) {
        // Adds the static name as "cropName" and navigates with this activity as the context.
        postcard.withString("cropName", name)
                .navigation(this);
    }

    static final void saveQrcodeClickBody(InviteRouteActivity activity, View view, JoinPoint point) {
        // Shows the loading dialog before the asynchronous avatar load. getShareBitMap dismisses
        // it on both success and failure.
        DialogUtils.getInstants().showLoadingDialog(activity, "", false);
        activity.getShareBitMap(activity::onShareBitmapReady);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onShareBitmapReady(Bitmap bitmap) {
        // Runs only after a successful render. It saves the card and then shows the success toast.
        BitmapUtil.saveBitmapToSDCard(bitmap, false);
        ToastUtils.showToast(getString(R.string.save_success));
    }

    static final void shareClickBody(InviteRouteActivity activity, View view, JoinPoint point) {
        // Shows the invite share dialog, creating it on the first call.
        activity.checkDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void getShareBitMap(Callback callback) {
        // Loads the avatar through Glide as a Bitmap, because the card image needs it drawn in.
        // Everything else on the card is filled in synchronously inside onResourceReady. The
        // callback is invoked only when the load succeeds.
        Glide.with(this)
                .asBitmap()
                .load(CommonHelper.getLoginConfig().getmUserInfo().getAvatar())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        DialogUtils.getInstants().dismiss();
                        // The card layout is inflated without a parent and never attached to a
                        // window. It must therefore be measured and laid out by hand before it can
                        // be drawn.
                        View view = View.inflate(InviteRouteActivity.this, R.layout.share_image_layout, null);
                        view.layout(0, 0, binding.getRoot().getWidth(), binding.getRoot().getHeight());
                        TextView tvName = view.findViewById(R.id.tv_name);
                        tvName.setText(PetNameUtils.showName(
                                CommonHelper.getLoginConfig().getmUserInfo().getPetName(),
                                CommonHelper.getLoginConfig().getmUserInfo().getDisplayName())
                        );

                        TextView tvCorp = view.findViewById(R.id.tv_corp);
                        tvCorp.setText(CommonHelper.getCropName());

                        ImageView avatar = view.findViewById(R.id.iv_share_avatar);
                        avatar.setImageBitmap(resource);

                        ImageView qrcode = view.findViewById(R.id.iv_share_qrcode);
                        // Uses the same URL as the on-screen QR code, so both images encode the
                        // same link.
                        QRCodeUtils.setQRCodeToImageView(getShareUrl(), qrcode);

                        // EXACTLY specs force the card to the size of the activity's root view.
                        // For example, a 1080x2160 root gives a 1080x2160 ARGB_8888 bitmap of 4
                        // bytes per pixel: 1080 × 2160 × 4 = 9,331,200 bytes.
                        int w = View.MeasureSpec.makeMeasureSpec(binding.getRoot().getWidth(), View.MeasureSpec.EXACTLY);
                        int h = View.MeasureSpec.makeMeasureSpec(binding.getRoot().getHeight(), View.MeasureSpec.EXACTLY);
                        view.measure(w, h);
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        view.invalidate();
                        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // The canvas is filled first, with the view's background or with white
                        // when there is none, so areas the view leaves transparent are opaque in
                        // the saved image.
                        Drawable bgDrawable = view.getBackground();
                        if (bgDrawable != null) {
                            bgDrawable.draw(canvas);
                        } else {
                            canvas.drawColor(Color.WHITE);
                        }
                        view.draw(canvas);
                        callback.setBitMap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.showToast(getString(R.string.save_pic_fail));
                        DialogUtils.getInstants().dismiss();
                    }
                });
    }

    private void checkDialog() {
        if (inviteDialog == null) {
            // Built once, when the dialog is first created. Later display-name changes do not
            // reach the dialog's text or the copied text, while sendMessage rebuilds its own copy
            // on each call.
            String content = "【" + CommonHelper.getLoginConfig().getmUserInfo().getDisplayName() + "】"
                    + "诚挚邀请您加入闪布大家庭，点击链接可立刻下载 " + getShareUrl();
            ShareBean shareBean = new ShareBean
                    .Builder()
                    .type(0)
                    .icon(null)
                    .des(content)
                    .build();
            inviteDialog = new ShareBottomDialog(this, shareBean);
            List<ShareDialogItemBean> platforms = new ArrayList<>();
            // The first two items carry the string tags "Copy" and "Message", which the
            // other-action callback below matches. The last two carry SHARE_MEDIA constants for
            // the dialog itself.
            platforms.add(new ShareDialogItemBean(R.drawable.share_item_copy_link, getString(R.string.copy_url), "Copy"));
            platforms.add(new ShareDialogItemBean(R.drawable.share_message, getString(R.string.send_message), "Message"));
            platforms.add(new ShareDialogItemBean(R.drawable.share_item_we_chat_icon, getString(R.string.share_item_we_chat), SHARE_MEDIA.WEIXIN));
            platforms.add(new ShareDialogItemBean(R.drawable.share_item_ding_icon, getString(R.string.share_item_ding), SHARE_MEDIA.DINGTALK));
            inviteDialog.setPlatForms(platforms);
            // Only the two string tags are handled here. "Copy" puts the invite text on the
            // clipboard and shows a tip, and "Message" opens the SMS composer.
            inviteDialog.setOtherAction(shareItemBean -> {
                if (shareItemBean.otherType.equals("Copy")) {
                    ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("text", content);
                    manager.setPrimaryClip(data);
                    ToastUtils.showToast(R.string.contacts_insider_invite_copy_tip1);
                } else if (shareItemBean.otherType.equals("Message")) {
                    sendMessage();
                }
            });
            inviteDialog.show();
        } else {
            inviteDialog.show();
        }
    }

    private String getShareUrl() {
        // Appends three query parameters without URL encoding. For example, corp 42, user 7 and
        // cloud type 1 give base + "?corpId=42&userId=7&cloudType=1".
        return ServerConfig.getInviteOutsideUrl()
                + "?corpId=" + CommonHelper.getCropId()
                + "&userId=" + CommonHelper.getUserId()
                + "&cloudType=" + CommonHelper.getCloudType();
    }

    private void sendMessage() {
        // Rebuilt on each call, so it uses the current display name rather than the text stored in
        // the dialog.
        String content = "【" + CommonHelper.getLoginConfig().getmUserInfo().getDisplayName() + "】"
                + "诚挚邀请您加入闪布大家庭，点击链接可立刻下载 "
                + getShareUrl();
        // "smsto:" carries no recipient, so the user picks one. The text is passed in the sms_body
        // extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delivers the rendered card bitmap from getShareBitMap to its caller. It is invoked only on a
     * successful avatar load.
     */
    interface Callback {
        void setBitMap(Bitmap bitmap);
    }
}
