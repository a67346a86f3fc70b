/*
 * Side drawer for the signed-in user, showing name, avatar, a role label, the current company, a
 * notification hint and the masked bound wallet account, with links to share, upgrade, customer
 * service, settings, QR code, company switch, user detail, wallet and portal switch screens.
 * onCreate only binds views and listeners; initDate fills the data on every doAfterShow, so
 * reopening the drawer refreshes it. The company list arrives asynchronously through getCorps,
 * whose Disposable is kept in a field and disposed in doAfterDismiss. Tapping the avatar opens a
 * camera-or-gallery sheet that requests the matching permission before launching the camera or the
 * image picker.
 */
package com.ixvenor.eop.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.base.route.ContactsRouter;
import com.jallaza.im.common.Contants;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.lxj.xpopup.core.DrawerPopupView;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.notification.NotificationSetUtil;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.module.mine.activity.CropChangeActivity;
import com.ixvenor.eop.module.mine.activity.PortalChangeActivity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.module.mine.activity.UserQRCodeActivity;
import com.ixvenor.eop.module.mine.bean.CorpInfo;
import com.ixvenor.eop.module.mine.share.ShareActivity;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.module.upgrade.UpgradeActivity;
import com.ixvenor.eop.test.R;
import com.peldetor.common.AppManager;
import com.peldetor.router.RedPacketRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dalrifen.packet.ui.wallet.WalletActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import com.briroza.platform.framework.utils.ScreenUtils;

public class MineDrawerPopup extends DrawerPopupView implements View.OnClickListener {

    private ImageView avatar;
    private TextView isSelf;
    private TextView companyTv;
    private TextView name;
    /**
     * Also acts as a flag: getCorps makes it visible only when the user belongs to more than one
     * company, and onClick opens company switching only while it is visible.
     */
    private ImageView arrowCompany;
    /**
     * Shows either the bind prompt or the masked bound account; it is left unchanged when red
     * packets are disabled.
     */
    private TextView bindState;
    /**
     * Visible only while system notifications are disabled for the app.
     */
    private View notifyView;

    public MineDrawerPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_mine_drawer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are only bound here; their content is loaded in initDate each time the drawer is
        // shown.
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.service).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);

        View packetLayout = findViewById(R.id.layout_packet);
        // The wallet row is hidden when red packets are disabled but still gets its listener; a
        // GONE view receives no clicks, so the listener is harmless.
        if (!CommonHelper.isShowRedPacket()) {
            packetLayout.setVisibility(View.GONE);
        }
        packetLayout.setOnClickListener(this);

        TextView portalChange = findViewById(R.id.portal_change);
        // Portal switching is offered only when the portal multi type is 1.
        portalChange.setVisibility(CommonHelper.getPortalMultiType() == 1 ? VISIBLE : GONE);
        portalChange.setOnClickListener(this);

        // Drawer content takes 80% of the screen width at full height; for example, a 1080 px wide
        // screen gives 864 px.
        int screenWidth = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.cl_layout).setLayoutParams(params);

        // onClick compares against com.peldetor.R.id.avatar, so the same R class id must be used
        // in both places.
        avatar = findViewById(com.peldetor.R.id.avatar);
        avatar.setOnClickListener(this);
        findViewById(R.id.user_qr_code).setOnClickListener(this);
        companyTv = findViewById(R.id.company);
        companyTv.setOnClickListener(this);
        isSelf = findViewById(R.id.info_upgrade);
        isSelf.setOnClickListener(this);
        findViewById(R.id.space_click_user_detail).setOnClickListener(this);
        arrowCompany = findViewById(R.id.iv_has_more_company);
        name = findViewById(com.peldetor.fmeeting.R.id.name);
        bindState = findViewById(R.id.packet_bind);
        notifyView = findViewById(com.peldetor.fmeeting.R.id.notice);
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        initDate();
    }

    private void initDate() {
        // Reads the cached login user; it must be non-null by the time the drawer is shown, or the
        // following calls throw.
        UserInfo userinfo = CommonHelper.getLoginConfig().getmUserInfo();
        name.setText(PetNameUtils.showName(userinfo.getPetName(),userinfo.getDisplayName()));
        // 加载头像
        MFImageHelper.setCircleCropImageView(userinfo.getAvatar(), avatar, com.peldetor.R.drawable.default_avatar_icon);
        // 角色判断
        if (CommonHelper.getCropType() == 0) {
            // Crop type 0 hides the role label, 1 shows it as an upgrade prompt, and 2 shows a
            // certification prompt only while the corp apply status is non-zero. Any other value
            // leaves the label as the previous show left it.
            isSelf.setVisibility(View.GONE);
        } else if (CommonHelper.getCropType() == 1) {
            isSelf.setVisibility(View.VISIBLE);
            isSelf.setText(com.peldetor.R.string.info_upgrade);
        } else if (CommonHelper.getCropType() == 2) {
            if (CommonHelper.getIsCorpApplyStatus() != 0) {
                isSelf.setVisibility(View.VISIBLE);
            } else {
                isSelf.setVisibility(View.GONE);
            }
            isSelf.setText(com.peldetor.R.string.info_certification);
        }
        // Starts the async company request; its result updates companyTv and arrowCompany after
        // this method has returned.
        getCorps();
        boolean notificationEnabled = NotificationSetUtil.isNotificationEnabled(getContext());
        notifyView.setVisibility(notificationEnabled? GONE : VISIBLE);

        // With red packets disabled the bind lookup is skipped and bindState keeps its old text.
        if (!CommonHelper.isShowRedPacket()) {
            return;
        }
        RedPacketRouter.getBindAccount(accountId -> {
            if(TextUtils.isEmpty(accountId)){
                bindState.setText(com.peldetor.R.string.mine_packet_bind);
            }else {
                StringBuffer stringBuffer = new StringBuffer();
                char[] chars = accountId.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // Characters at indices 3 to 6 become '*'; for example, abcdefghij becomes
                    // abc****hij and abcde becomes abc**. Ids of three characters or fewer are
                    // shown unmasked.
                    if (i > 2 && i < 7) {
                        stringBuffer.append("*");
                        continue;
                    }
                    stringBuffer.append(chars[i]);
                }
                bindState.setText(stringBuffer.toString());
            }

        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share) {
            Intent intent = new Intent(getContext(), ShareActivity.class);
            getContext().startActivity(intent);
        } else if (id == R.id.update) {
            Intent intent = new Intent(getContext(), UpgradeActivity.class);
            getContext().startActivity(intent);
        } else if (id == R.id.service) {
            // Picks one of the customer service IM accounts by user id modulo 3; for example, user
            // id 1000 gives index 1. A non-numeric user id leaves the index at 0.
            long id1 = 0;
            // 埋点
            EventTrace.track("customer_msg_send", null);
            try {
                id1 = Long.parseLong(CommonHelper.getUserId())%3;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ChattingActivity.start(getContext(), Contants.IM_SERVICE_List[(int) (id1)], "", ChattingActivity.FromType.CARD);
        } else if (id == R.id.ll_setting) {
            Intent intent = new Intent(getContext(), SettingActivity.class);
            getContext().startActivity(intent);
        } else if (id == com.peldetor.R.id.avatar) {
            showPickDialog();
        } else if (id == R.id.user_qr_code) {
            // These casts assume the popup was created with an Activity context; any other Context
            // throws ClassCastException.
            UserQRCodeActivity.startForResult((Activity) getContext(), -1);
        } else if (id == R.id.company) {
            // Opens company switching only when getCorps found more than one company; the drawer
            // still closes either way.
            if(arrowCompany.getVisibility()== VISIBLE){
                CropChangeActivity.start(getContext());
            }
        } else if (id == R.id.info_upgrade) {
            ContactsRouter.toCorpEntryActivity((AppCompatActivity) getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Returns before delayDismiss, so the drawer stays open while the corp entry screen
            // starts; the click is still tracked.
            return;
        } else if (id == R.id.space_click_user_detail) {
            UserDetailManager.start(getContext(), CommonHelper.getLoginConfig().getmUserInfo().getId());
        } else if(id == R.id.layout_packet){
            WalletActivity.Companion.start(getContext());
        } else if (id == R.id.portal_change) {
            PortalChangeActivity.start(getContext());
        }
        // Closes the drawer after a 50 ms delay once the target screen is started, then reports
        // the click to Sensors analytics.
        delayDismiss(50);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPickDialog() {
        // Captured before the sheet opens, so permission requests go to the activity on top at
        // that moment.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(getContext());
        builder.addSheet(R.string.user_info2_camera);
        builder.addSheet(R.string.user_info2_photo);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show(); // 图片弹框
        // Position 0 is the camera entry and 1 the photo entry, matching the order of the addSheet
        // calls; each passes its launcher as the permission request's callback.
        dialog.setOnItemClickListener((position, text, view) -> {
            if (position == 0) {
                DynamicPermissionHelper.getInstance().requestPermissions(topActivity, DynamicPermissionHelper.REQUEST_CAMERA, this::openCamera, null);
            } else if (position == 1) {
                DynamicPermissionHelper.getInstance().requestPermissions(topActivity, DynamicPermissionHelper.REQUEST_STORAGE, this::openImagePick, null);
            }
        });

    }


    /**
     * Request codes for the camera and image picker launches, public so code that handles those
     * results outside this popup can compare them.
     */
    public static final int REQUEST_CAMERA = 200;
    public static final int REQUEST_IMAGE_PICK = 201;

    private void openCamera() {
        // Registers with AudioCameraObservable at low priority; the camera opens only from
        // granted, and nothing happens when interrupted is called instead.
        AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY)
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void granted() {
                        RecorderActivity.startJustPic((Activity) getContext(), REQUEST_CAMERA);
                    }

                    @Override
                    public void interrupted() {


                    }
                });
    }

    private void openImagePick() {
        ArrayList<Integer> imageTypes = new ArrayList<>();
        imageTypes.add(1);
        imageTypes.add(3);
        imageTypes.add(2);
        // Single still-image selection; media type 3 and image types 1, 3 and 2 are passed to the
        // picker as given.
        ImagePickOption opt = new ImagePickOption.Builder()
                .setMediaType(3)
                .setImageTypes(imageTypes)
                .showVideo(false) // only image
                .setMultiSelect(false) // single image
                .create();
        ImagePickManager.getInstance().openImage((Activity) getContext(), opt, REQUEST_IMAGE_PICK);
    }


    /**
     * Holds the latest company-list request so doAfterDismiss can cancel it and its callback does
     * not update views of a dismissed drawer.
     */
    private Disposable subscribe;

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Null until getCorps has run at least once.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    public void getCorps() {
        // Each call replaces subscribe, so only the most recent request is disposed on dismiss.
        subscribe = ServiceFactory.create(SbuAppService.class).getCorpInfoList().compose(TbRxUtils.singleSchedulers("MVvM-gtCp"))
                .subscribe(response -> {
                    List<CorpInfo> corpInfos = response.getData();
                    if (CollectionUtils.listIsEmpty(corpInfos)) {
                        arrowCompany.setVisibility(GONE);
                    } else {
                        // The switch arrow shows only for two or more companies, which also
                        // enables the company click.
                        arrowCompany.setVisibility(corpInfos.size() > 1 ? VISIBLE : GONE);
                        // 赋值
                        for (CorpInfo corpInfo : corpInfos) {
                            // Finds the entry for the current company id, caches its name in
                            // CommonHelper and displays it. If nothing matches, the company label
                            // keeps its previous text.
                            if (corpInfo.getCorpId().equals(CommonHelper.getCropId())) {
                                CommonHelper.setCropName(corpInfo.getCorpName());
                                companyTv.setText(corpInfo.getCorpName());
                                break;
                            }
                        }
                    }
                });
    }
}
