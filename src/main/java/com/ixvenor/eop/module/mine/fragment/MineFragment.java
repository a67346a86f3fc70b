/*
 * Shows the user's profile screen, bound to the MineViewModel that MineActivity shares with the
 * corp switcher. At start it fills the avatar and display name from the login user and asks the
 * view model to load corps. Its buttons lead to user detail, share, upgrade, settings, the QR
 * code, a support chat and, when there are several corps, corp switching. Changing the avatar goes
 * from a bottom sheet through a permission request to the camera or the gallery. The camera path
 * first registers with AudioCameraObservable, and mAudioObservable keeps that one registration
 * until it is replaced, denied, interrupted or the fragment is destroyed. Picker results come back
 * through onActivityResult, which passes them to EasyImage with a new AvatarPickCallback.
 */
package com.ixvenor.eop.module.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.oaapp.call.utils.CameraPermission;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PermissionUtil;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.ConfirmDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.module.mine.activity.MineActivity;
import com.ixvenor.eop.module.mine.activity.MineViewModel;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.module.mine.activity.UserQRCodeActivity;
import com.ixvenor.eop.module.mine.share.ShareActivity;
import com.ixvenor.eop.module.upgrade.UpgradeActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityMineBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import pl.aprilapps.easyphotopicker.EasyImage;

public class MineFragment extends BaseFragment {
    /**
     * Also used as the log tag by AvatarPickCallback.
     */
    public static final String TAG = "MineFragment";
    /**
     * When this request comes back RESULT_CANCELED, the whole host activity is finished.
     */
    private static final int QR_REQUEST_CODE = 256;
    /**
     * A RESULT_OK result carrying this code reloads the display name from login config.
     */
    private static final int CHANGE_USERINFO = 2001;
    /**
     * POS_CAMERA and POS_PHOTO must match the order of the addSheet calls, camera first at 0 and
     * photo second at 1. POS_CAMERA is also passed as the EasyImage type when opening the camera.
     */
    private static final int POS_CAMERA = 0;
    private static final int POS_PHOTO = 1;

    private ActivityMineBinding mMineBinding;
    /**
     * Package-private so AvatarPickCallback can push the new avatar URL into it.
     */
    MineViewModel mMineViewModel;
    private AudioCameraObservable mAudioObservable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return bind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
        initData();
        initListener();
    }

    private View bind() {
        View root = getLayoutInflater().inflate(R.layout.activity_mine, null, false);
        mMineBinding = DataBindingUtil.bind(root);
        mMineViewModel = MineActivity.obtainViewModel(getActivity());
        mMineBinding.setModel(mMineViewModel);

        mMineBinding.setLifecycleOwner(this);
        return root;
    }

    private void initTopBar() {
        // The top bar is inflated on the activity, so its close button finishes the whole
        // activity, not just this fragment.
        TopBar.inflate(getActivity())
                .leftImg(com.jallaza.im.R.drawable.top_close, v -> {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void initData() {
        UserInfo user = CommonHelper.getLoginConfig().getmUserInfo();
        // With no logged-in user the name and avatar stay unset, but corps are still requested.
        if (user != null) {
            mMineViewModel.getAvatar().setValue(user.getAvatar());
            mMineViewModel.getDisplayName().setValue(user.getDisplayName());
        }
        mMineViewModel.getCorps();
    }

    private void initListener() {
        mMineBinding.avatarLayout.setOnClickListener(v -> {
            showPickDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMineBinding.infoEditArea.setOnClickListener(v -> {
            UserInfo user = CommonHelper.getLoginConfig().getmUserInfo();
            if (user != null) {
                UserDetailManager.start(getActivity(), user.getId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMineBinding.share.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ShareActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMineBinding.update.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), UpgradeActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMineBinding.setting.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SettingActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMineBinding.userQrCode.setOnClickListener(v -> {
            UserQRCodeActivity.startForResult(getActivity(), QR_REQUEST_CODE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMineBinding.service.setOnClickListener(v -> {
            EventTrace.track("customer_msg_send", null);
            // Sends a tracking event, then opens a chat with a fixed contact id and label.
            ChattingActivity.start(getContext(), "A_1001", "示例客服", ChattingActivity.FromType.CARD);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mMineBinding.company.setOnClickListener(v -> {

            // Corp switching opens only when the view model reports several corps. The list is
            // reloaded before switching to fragment index 2 so it is fresh there.
            if (mMineViewModel.hasMultiCorps != null && mMineViewModel.hasMultiCorps.getValue()) {
                mMineViewModel.getCorps();
                mMineViewModel.showFragment(2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showPickDialog() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(getContext());
        builder.addSheet(R.string.user_info2_camera);
        builder.addSheet(R.string.user_info2_photo);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        // The position is the sheet's index, checked against POS_CAMERA and POS_PHOTO. Other
        // positions are ignored.
        dialog.setOnItemClickListener((position, text, id) -> {
            if (position == POS_CAMERA) {
                // The null second callback means a denied permission does nothing here.
                DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), DynamicPermissionHelper.REQUEST_CAMERA, () -> {
                    openCamera();
                }, null);
            } else if (position == POS_PHOTO) {
                DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), DynamicPermissionHelper.REQUEST_STORAGE, () -> {
                    // Gallery images are requested with type 0 from this fragment, so the result
                    // comes back to this fragment's onActivityResult.
                    EasyImage.openGallery(MineFragment.this, 0);
                }, null);
            }
        });

        dialog.setOnCancelListener(dialog1 -> {

        });

    }

    private void openCamera() {
        // Registers as a low-priority AUDIO user before the camera opens. The field lets denied(),
        // interrupted(), a later openCamera and onDestroy unsubscribe that registration.
        if (mAudioObservable != null) {
            // Drops any earlier registration so that only one is live at a time.
            mAudioObservable.unsubscribe();
        }
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY)
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void granted() {
                        // Permission alone is not enough; the camera must actually be usable,
                        // otherwise a permission dialog with no-op buttons is shown.
                        boolean open = CameraPermission.cameraIsCanUse();
                        if (open) {
                            EasyImage.openCameraForImage(getActivity(), POS_CAMERA);
                        } else {
                            String string = getString(com.jallaza.im.R.string.permission_open_camera);
                            PermissionUtil.showPermissionDialog(getActivity(), string, new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSure() {
                                }
                            });
                        }
                    }

                    @Override
                    public void denied(String msg) {
                        // On denial the message is shown and the registration released. On grant
                        // it stays registered until the next openCamera or onDestroy.
                        ToastUtils.showToast(msg);
                        if (mAudioObservable != null) {
                            mAudioObservable.unsubscribe();
                        }
                    }

                    @Override
                    public void interrupted() {
                        if (mAudioObservable != null) {
                            mAudioObservable.unsubscribe();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only the display name, not the avatar.
        if (Activity.RESULT_OK == resultCode && CHANGE_USERINFO == requestCode) {
            UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
            mMineViewModel.getDisplayName().setValue(userInfo.getDisplayName());
        }

        if (resultCode == Activity.RESULT_CANCELED && QR_REQUEST_CODE == requestCode) {
            getActivity().finish();
        }

        // Every result is passed on. EasyImage ignores request codes it did not issue, and a new
        // callback is built for each result.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new AvatarPickCallback(this));
    }

    @Override
    public void onDestroy() {
        // Releases any registration still held so that it does not outlive the fragment. The field
        // is then nulled so a later check sees nothing to release.
        if (mAudioObservable != null) {
            mAudioObservable.unsubscribe();
            mAudioObservable = null;
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; state lives in MineViewModel.
        return null;
    }

    @Override
    public void showError(String msg) {

    }
}
