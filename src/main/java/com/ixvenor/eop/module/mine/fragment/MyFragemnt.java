/*
 * Backs the profile tab of the app. Once the views are bound with ButterKnife, it fills the header
 * with the logged-in user's avatar and display name from the login config, and labels the current
 * language. Clicks on the rows open activities or token-carrying web pages. Tapping the avatar
 * opens a camera/gallery sheet, and the chosen image comes back through onActivityResult. There an
 * RxJava chain compresses, uploads and posts the new avatar URL on an io thread, then updates the
 * view, preferences and user cache on the main thread. The chain's subscription is kept in
 * mCompositeDisposable, which onDestroy clears.
 */
package com.ixvenor.eop.module.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.base.data.cache.CacheUserDataSource;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.oaapp.call.utils.CameraPermission;
import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.avatar.AvatarActivity;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PermissionUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.count.CountView;
import com.briroza.platform.framework.view.dialog.ConfirmDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.module.mine.activity.FeedbackActivity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.module.mine.activity.UserInfo2Activity;
import com.ixvenor.eop.module.mine.bean.MineInfo;
import com.ixvenor.eop.module.mine.service.MineService;
import com.ixvenor.eop.module.upgrade.UpgradeActivity;
import com.ixvenor.eop.test.R;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Response;

public class MyFragemnt extends BaseFragment {
    private static final String TAG = "MyFragemnt";
    /**
     * Intent extra key that onActivityResult reads as the new signature text when a TO_USERINFO
     * request returns RESULT_OK.
     */
    public static final String MODIFICATIONED = "modificationed";
    /**
     * Request codes checked in onActivityResult; CHANGE_USERINFO is the one passed to
     * UserInfo2Activity.start, and an OK result makes the display name be read again.
     */
    public static final int TO_USERINFO = 2000;
    public static final int CHANGE_USERINFO = 2001;
    /**
     * Avatar corner radius in dp; every use converts it to pixels with ScreenUtils.dp2px before it
     * reaches the round image loader.
     */
    private static final int AVATAR_RADIS = 35;

    /**
     * Indexes of the sheets in showPickDialog, matching the order of the addSheet calls (camera
     * added first, photo second); reordering those calls requires changing these values.
     */
    private static final int POS_CAMERA = 0;
    private static final int POS_PHOTO = 1;
    @BindView(R.id.collection_rl)
    RelativeLayout mCollectionRl;
    @BindView(R.id.notice_rl)
    RelativeLayout mNoticeRl;
    @BindView(R.id.comment_red)
    CountView mCommentRed;
    @BindView(R.id.comment_ll)
    RelativeLayout mCommentLl;
    @BindView(R.id.star_red)
    CountView mStarRed;
    @BindView(R.id.star_ll)
    RelativeLayout mStarLl;
    @BindView(R.id.language_text)
    TextView mLanguageText;
    @BindView(R.id.language_rl)
    RelativeLayout mLanguageRl;
    @BindView(R.id.server_rl)
    RelativeLayout mServerRl;
    @BindView(R.id.upgrade_rl)
    RelativeLayout mUpgradeRl;
    @BindView(R.id.setting_rl)
    RelativeLayout mSettingRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout mFeedbackRl;
    @BindView(com.jallaza.im.R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(com.jallaza.im.R.id.user_name)
    TextView mUserName;
    @BindView(com.jallaza.im.R.id.user_gender)
    ImageView mUserGender;
    @BindView(R.id.my_signature)
    TextView mSignature;
    @BindView(R.id.avatar_pick)
    ImageView mUserAvatarPick;
    @BindView(R.id.user_info_layout)
    RelativeLayout mUserInfoLayout;
    @BindView(R.id.dynamic_rl)
    RelativeLayout mDynamicRl;
    @BindView(R.id.item_train)
    LinearLayout itemTrain;
    @BindView(R.id.item_course)
    LinearLayout itemCourse;
    @BindView(R.id.item_questionnaire)
    LinearLayout itemQuestionnaireRl;
    @BindView(R.id.item_test)
    LinearLayout itemTest;
    @BindView(R.id.upload_new)
    TextView uploadNew;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private TopBar mTopBar;
    private View mRootView;
    @BindView(butterknife.R.id.info)
    TextView vInfo;
    //用于执行disposable的容器,用于管理rxjava引起的内存泄漏
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Obtained in onViewCreated and dismissed in onDestroy.
     */
    private DialogUtils progressDialogUtil;
    /**
     * Starts empty, so the user_avatar click opens AvatarActivity only after initDatas has found a
     * non-empty avatar URL.
     */
    private String avatarUrl = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        mRootView = inflater.inflate(R.layout.eop_fragment_mine, null, false);
        // Binding must happen here, before onViewCreated calls initDatas, which writes into the
        // bound views.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialogUtil = DialogUtils.getInstants();
        // Runs after onCreateView has bound the views, so the fields it uses are already set.
        initDatas();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Reads the logged-in UserInfo. When it is null, the header keeps its layout defaults and the
     * avatar gets no pick listener. The language label goes by Global.getsLocale(): an exact
     * simplified-Chinese locale shows Chinese, any locale whose string starts with "en" (for
     * example "en_GB") shows English, and anything else, such as "zh_TW", falls back to Chinese.
     */
    protected void initDatas() {
        UserInfo info = CommonHelper.getLoginConfig().getmUserInfo();
        String avatar = info != null ? info.getAvatar() : null;
        if (info != null) {
            String infoAvatar = info.getAvatar();
            // avatarUrl changes only for a non-empty value, so an empty avatar keeps the previous
            // URL, initially "", and the loader falls back to the default avatar drawable.
            if (StringUtils.notEmpty(infoAvatar)) {
                avatarUrl = infoAvatar;
            }
            if (StringUtils.notEmpty(avatar)) {
                avatarUrl = avatar;
            }
            MFImageHelper.setRoundImageView(avatarUrl, mUserAvatar, ScreenUtils.dp2px(getActivity(), AVATAR_RADIS), com.peldetor.im.R.drawable.default_avatar_icon);
            mUserName.setText(info.getDisplayName());
            // The avatar and the small pick icon both open the same camera/gallery sheet.
            mUserAvatar.setOnClickListener(v -> {
                showPickDialog();
            });
            mUserAvatarPick.setOnClickListener(v -> {
                showPickDialog();
            });
        }
        if (Global.getsLocale().equals(Locale.SIMPLIFIED_CHINESE)) {
            mLanguageText.setText(getString(R.string.str_chinese));
        } else if(Global.getsLocale().toString().startsWith(Locale.ENGLISH.toString())){
            mLanguageText.setText(getString(R.string.str_english));
        }else{
            mLanguageText.setText(getString(R.string.str_chinese));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields; this is why the upload subscriber
        // checks mUserAvatar for null, since an upload can finish after the view is gone.
        unbinder.unbind();
    }


    @Override
    public void showError(String codeAndMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes any pending avatar upload so its result never reaches a destroyed
        // fragment; the container stays usable afterwards.
        if (mCompositeDisposable != null) {
            //解除所有订阅关系,防止内存泄漏
            mCompositeDisposable.clear();
        }
        if (progressDialogUtil != null) {
            progressDialogUtil.dismiss();
        }
    }

    /**
     * ButterKnife sends clicks on the listed view ids here. The switch picks the target by view
     * id, and ids without a case fall to default and do nothing. The web rows open a ServerConfig
     * URL through WebRouter.toWebWithToken.
     */
    @OnClick({2131297205, 2131297953, 2131296983, 2131297633, 2131296546, 2131296657, 2131296542, 2131297230,
            2131297069, 2131297567, 2131297938, 2131296733, 2131297571, 2131297001, 2131297028, 2131297021, 2131297031})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upgrade_rl:
                Intent upgradeIntent = new Intent(getContext(), UpgradeActivity.class);
                getActivity().startActivity(upgradeIntent);
                break;
            case R.id.setting_rl:
                Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                getActivity().startActivity(settingIntent);
                break;
            case R.id.feedback_rl:
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                getActivity().startActivity(feedbackIntent);
                // Called right after startActivity so the feedback screen enters with the
                // bottom-bar animation; 0 means the leaving screen has no exit animation.
                getActivity().overridePendingTransition(R.anim.menu_bottombar_in, 0);
                break;
            case R.id.user_avatar:
                // Nothing opens when no avatar URL is known yet.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    AvatarActivity.start(getActivity(), avatarUrl);
                }
                break;
            case R.id.info:
                //个人信息
                UserInfo2Activity.start(getActivity(), CHANGE_USERINFO);
                break;
            case R.id.comment_ll:
                //评分
                dealCommentClicked();
                break;
            case R.id.star_ll:
                dealStarClicked();
                break;
            case R.id.item_train:
                WebRouter.toWebWithToken(getActivity(), ServerConfig.getMyTrainUrl());
                break;
            case R.id.item_course:
                WebRouter.toWebWithToken(getActivity(), ServerConfig.getMyCourseUrl());
                break;
            case R.id.item_test:
                WebRouter.toWebWithToken(getActivity(), ServerConfig.getMyTestUrl());
                break;
            case R.id.item_questionnaire:
                WebRouter.toWebWithToken(getActivity(), ServerConfig.getMyQuestionnaireUrl());
                break;
            default:
                break;
        }
    }

    private void dealCommentClicked(){
        WebRouter.toWebWithToken(getActivity(),ServerConfig.getEvaluateUrl());
    }

    private void dealStarClicked(){
        WebRouter.toWebWithToken(getActivity(),ServerConfig.getStarUrl());
    }


    /**
     * Builds the bottom sheet with the camera item at POS_CAMERA and the gallery item at
     * POS_PHOTO. A tap first requests the matching runtime permission (camera or storage) through
     * DynamicPermissionHelper, handing over the action to run: openCamera, or opening the gallery.
     */
    private void showPickDialog() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(getContext());

        builder.addSheet(R.string.user_info2_camera);
        builder.addSheet(R.string.user_info2_photo);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener((position, str1, dialog1) -> {
            if (position == POS_CAMERA) {
                DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), DynamicPermissionHelper.REQUEST_CAMERA, () -> {
                    openCamera();
                }, null);
            } else if (position == POS_PHOTO) {
                DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), DynamicPermissionHelper.REQUEST_STORAGE, () -> {
                    // Passing the fragment makes the picker result arrive in this fragment's
                    // onActivityResult; the 0 is the type value EasyImage hands back to the
                    // callbacks.
                    EasyImage.openGallery(this, 0);
                }, null);
            }
        });
        // Cancelling the sheet does nothing.
        dialog.setOnCancelListener(dialog1 -> {
        });
    }

    /**
     * Kept so the interrupted and denied callbacks can unsubscribe this registration.
     */
    private AudioCameraObservable mAudioObservable;

    /**
     * Registers a low-priority camera use with AudioCameraObservable. When granted, it checks that
     * the camera can actually be opened; if so, it launches the EasyImage camera, whose result
     * comes back to onActivityResult, and if not, it shows the open-camera permission dialog,
     * whose buttons do nothing. Both interrupted and denied unsubscribe, and denied also toasts
     * the message it receives.
     */
    private void openCamera() {
        //检查摄像头权限
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.CAMERA, AudioCameraPriority.LOW_PRIORITY).subscribe(new AudioCameraCallback() {
            @Override
            public void granted() {
                boolean cameraAvailable = CameraPermission.cameraIsCanUse();
                if (cameraAvailable) {
                    EasyImage.openCameraForImage(MyFragemnt.this, 0);
                } else {
                    //弹出提示框
                    String alertMessage = getString(com.jallaza.im.R.string.permission_open_camera);
                    PermissionUtil.showPermissionDialog(getActivity(), alertMessage, new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onSure() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void interrupted() {
                if (mAudioObservable != null) {
                    mAudioObservable.unsubscribe();
                }
            }

            @Override
            public void denied(String denied) {
                ToastUtils.showToast(denied);
                if (mAudioObservable != null) {
                    mAudioObservable.unsubscribe();
                }
            }
        });
    }

    /**
     * Three kinds of result pass through here: a TO_USERINFO signature, a CHANGE_USERINFO name
     * refresh, and image picks. Every result is also handed to EasyImage.handleActivityResult,
     * which uses the request code to decide whether it was a camera or gallery pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && TO_USERINFO == requestCode) {
            String signature = data.getStringExtra(MODIFICATIONED);
            setSignatureTv(signature);
        }
        if (Activity.RESULT_OK == resultCode && CHANGE_USERINFO == requestCode) {
            UserInfo info = CommonHelper.getLoginConfig().getmUserInfo();
            mUserName.setText(info.getDisplayName());
        }
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                ToastUtils.showToast(getString(R.string.pick_photo_error));
            }

            @Override
            public void onImagesPicked(List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used, and only if it still exists on disk.
                if (null != imagesFiles && imagesFiles.size() > 0) {
                    if (imagesFiles.get(0).exists()) {
                        File selectFile = imagesFiles.get(0);

                        // The emitter compresses the single image into the image directory given
                        // by FileAccessor; this step runs on the io thread because of subscribeOn
                        // below.
                        Disposable disposable = Single.create((SingleOnSubscribe<File>) emitter -> {
                            List<File> files = Arrays.asList(selectFile);
                            List<File> finalFileList = MessageUtil.getCompressImageFromFile(files, FileAccessor.getImagePathName().getAbsolutePath(), getContext());
                            if (finalFileList != null && finalFileList.size() > 0) {
                                File f = finalFileList.get(0);
                                emitter.onSuccess(f);
                            } else {
                                emitter.onSuccess(null);
                            }
                        }).map(compressedImgFile -> {
                            if (compressedImgFile == null) {
                                return false;
                            }
                            String localPath = compressedImgFile.getAbsolutePath();
                            UploadResult result = UploadManager.upLoadFile(localPath, "", "");
                            if (!result.isSucc()) {
                                return false;
                            }

                            String imgUrl = result.getUrl();
                            UserInfo info = CommonHelper.getLoginConfig().getmUserInfo();
                            MineService mineService = ServiceFactory.create(MineService.class);
                            Response<BaseResponse<MineInfo>> response = mineService.updateUserInfoSync(info.getDisplayName(), imgUrl, 0, 0L).execute();
                            if (response.isSuccessful()) {
                                BaseResponse<MineInfo> resp = response.body();
                                if (resp.isSussess()) {
                                    MineInfo mineInfo = resp.getData();
                                    if (mineInfo != null) {
                                        // The avatar stored in the login config is the one the
                                        // server returned, and the main-thread subscriber reads it
                                        // back from there.
                                        CommonHelper.getLoginConfig().getmUserInfo().setAvatar(mineInfo.getAvatar());
                                    } else {
                                        XLog.e(TAG, "mineInfo == null");
                                    }
                                    // This counts as success even when the body carries no
                                    // MineInfo; in that case the avatar shown afterwards is the
                                    // one already in the login config.
                                    return true;
                                }
                            }
                            return false;
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(compressedImgFile -> {
                                    String avatar = CommonHelper.getLoginConfig().getmUserInfo().getAvatar();
                                    if (compressedImgFile != null && compressedImgFile) {
                                        // A true result also saves the new avatar URL in shared
                                        // preferences under "sb_avatar", then redraws the header
                                        // and refreshes the cached user info.
                                        MFSPHelper.setString("sb_avatar", avatar);
                                        // The view may already be unbound if the fragment's view
                                        // was destroyed while uploading.
                                        if (mUserAvatar != null) {
                                            MFImageHelper.setRoundImageView(avatar, mUserAvatar, ScreenUtils.dp2px(getActivity(), AVATAR_RADIS), com.peldetor.im.R.drawable.default_avatar_icon);
                                        }
                                        ToastUtils.showToast(getString(R.string.photo_change_success));
                                        cacheMyUserInfo();
                                    } else {
                                        ToastUtils.showToast(getString(R.string.photo_change_failed));
                                    }
                                }, throwable -> ToastUtils.showToast(getString(R.string.photo_change_failed)));
                        // Added to the container so onDestroy can dispose it while it is still
                        // running.
                        mCompositeDisposable.add(disposable);
                    }
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * A non-empty signature is shown in the normal text color; an empty or null one shows the "add
     * signature" prompt in the lighter color.
     */
    private void setSignatureTv(String signature) {
        if (!TextUtils.isEmpty(signature)) {
            mSignature.setText(signature);
            mSignature.setTextColor(getResources().getColor(com.peldetor.im.R.color.text_color_1));
        } else {
            mSignature.setText(getString(com.jallaza.im.R.string.userdetail_signature_add));
            mSignature.setTextColor(getResources().getColor(com.jallaza.im.R.color.text_color_4));
        }
    }


    /**
     * Puts the logged-in user's id into a one-element list and passes it to cacheUserInfoByEmpIds,
     * so the cached user record is refreshed after the avatar change.
     */
    final void cacheMyUserInfo() {
        String id = CommonHelper.getLoginConfig().getmUserInfo().getId();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        CacheUserDataSource.getInstance().cacheUserInfoByEmpIds(ids);
    }
}
