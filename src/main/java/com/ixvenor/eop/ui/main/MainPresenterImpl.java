package com.ixvenor.eop.ui.main;

import android.app.Activity;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.oaapp.call.RtcConfigDomainSigleTon;
import com.jallaza.oaapp.call.service.SingleService;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.entities.SendFileRuleBean;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.mine.bean.MineInfo;
import com.ixvenor.eop.module.mine.bean.PortalInfoBean;
import com.ixvenor.eop.module.push.domain.CommonInfo;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.utils.CacheDataUtils;
import com.ixvenor.eop.utils.KickOffUtil;
import com.ixvenor.eop.utils.MainBottomBean;
import com.ixvenor.eop.utils.MainBottomDetailBean;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonManager;
import com.peldetor.common.entity.CloudAuthBean;
import com.peldetor.common.entity.CorpInfoBean;
import com.peldetor.common.entity.UpgradeResult;
import com.peldetor.common.update.EOPManager;
import com.peldetor.common.update.UpdateUtils;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter behind MainView. Every subscription added to mDisposables is cleared in unregister(),
 * so those callbacks stop before mMainView is set to null. mRedDisposables is only cleared by
 * unRegisterRedNet().
 */
public class MainPresenterImpl implements MainPresenter {
    private static final String TAG = "MainPresenterImpl";

    private CompositeDisposable mDisposables;
    private CompositeDisposable mRedDisposables;

    private MainView mMainView;
    /**
     * Holds the kick reason only while the app is in the background. It is written on the main
     * thread by the logout monitor and consumed once by isNeedToLogin(). It is volatile so a read
     * on another thread still sees the latest write.
     */
    volatile KickInfo.REASON mReason = null;

    public MainPresenterImpl() {
        mDisposables = new CompositeDisposable();
        mRedDisposables = new CompositeDisposable();
    }

    @Override
    public void register(MainView mainView) {
        this.mMainView = mainView;
        // The view is assigned before the monitor starts, because monitor callbacks call
        // mMainView.
        initOSSManager();
        initLogoutMonitor();
    }

    /**
     * 初始化 oss
     */
    private void initOSSManager() {
        // initOss runs on both outcomes. On error it receives null instead of config data. This
        // subscription is not added to mDisposables, so unregister() does not cancel it.
        ServiceFactory.create(SbuAppService.class).getGlobeConfig(CommonHelper.getCloudType())
                .compose(TbRxUtils.singleSchedulers("oss"))
                .subscribe(response -> OsClientHelper.initOss(response.getData()),
                        throwable -> OsClientHelper.initOss(null));
    }


    /**
     * 是否需要登录
     */
    @Override
    public boolean isNeedToLogin() {
        // Each call consumes the stored reason: it is reset to null on every path, so a second
        // call returns false until a new kick arrives. Only the six listed reasons return true.
        // REMOVE_DEVICE and UNBIND_DEVICE also log out in the monitor, but return false here.
        if (mReason == null) return false;
        if (mReason == KickInfo.REASON.OTHER_MOBILE_LOGIN || mReason == KickInfo.REASON.COOKIE_INVALID
                || mReason == KickInfo.REASON.FORBIDDEN || mReason == KickInfo.REASON.RESET_PASSWORD
                || mReason == KickInfo.REASON.ACCOUNT_ERROR || mReason == KickInfo.REASON.UPGRADE_CORP) {
            mReason = null;
            return true;
        }
        mReason = null;
        return false;
    }

    @Override
    public void clearLogoutReason() {
        this.mReason = null;
    }

    /**
     * 初始化系统登出监听
     */
    private void initLogoutMonitor() {
        Disposable disposable = LogoutMonitor.getInstance().getDataMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<KickInfo>() {
                    @Override
                    public void accept(KickInfo data) throws Exception {
                        if (data == null) return;
                        final KickInfo.REASON reason = data.getReason();
                        XLog.e("weige555", "reason:" + reason);
                        // The reason is stored only in the background, so that isNeedToLogin() can
                        // act on it when the user returns. In the foreground the branches below
                        // handle it directly and nothing is kept.
                        if (AppManager.getInstance().isAppBackGround()) {
                            mReason = reason;
                        }
                        // Read once before the branches, so every logout path receives the same
                        // activity.
                        Activity topActivity = AppManager.getInstance().getTopActivity();
                        if (reason == KickInfo.REASON.OTHER_MOBILE_LOGIN) {
                            EventTrace.track("log_out", "out_type", "其他端登录退出手机");
                            ToastUtils.showToast(R.string.im_kick_off);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.COOKIE_INVALID) {
                            EventTrace.track("log_out", "out_type", "用户认证过期退出");
                            ToastUtils.showToast(R.string.cookie_invalid);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.FORBIDDEN) {
                            EventTrace.track("log_out", "out_type", "账号停用退出");
                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.im_account_forbidden);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.RESET_PASSWORD) {
                            EventTrace.track("log_out", "out_type", "密码重置被退出");
                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.reset_password_tip);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.ACCOUNT_ERROR) {
                            EventTrace.track("log_out", "out_type", "账号异常退出");
                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.im_account_error);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.UPGRADE_CORP) {
                            EventTrace.track("log_out", "out_type", "升级闪布企业版");
                            ToastUtils.showToast("账号已升级企业版,请重新登录");
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.REMOVE_DEVICE) {
                            EventTrace.track("log_out", "out_type", "设备被移除");
                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.kickoff_remove_device);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.UNBIND_DEVICE) {
                            EventTrace.track("log_out", "out_type", "设备被解绑");
                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.kickoff_unbind_device);
                            KickOffUtil.logout(topActivity);
                        } else if (reason == KickInfo.REASON.PORTAL_FUSION_SWITCH_CAR_OPEN) {
                            CommonHelper.setPortalFusionType(1);
                            mMainView.updatePortal(1);
                        } else if (reason == KickInfo.REASON.PORTAL_FUSION_SWITCH_GEELY_OPEN) {
                            CommonHelper.setPortalFusionType(2);
                            mMainView.updatePortal(2);
                        } else if (reason == KickInfo.REASON.PORTAL_FUSION_SWITCH_CLOSE) {
                            CommonHelper.setPortalFusionType(0);
                            mMainView.updatePortal(0);
                        } else if (reason == KickInfo.REASON.CLOUD_AUTH_INVALID) {
                            // An invalid cloud token is refreshed only while the cloud disk is
                            // enabled. Otherwise the stored auth is dropped.
                            if(CommonHelper.getCloudDiskOpen()){
                                refDiskAuth();
                            }else{
                                CommonHelper.clearCloudAuth();
                            }
                        } else {
                            XLog.w(TAG, "reason:" + reason);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(throwable);
                    }
                });
        // Added to mDisposables so unregister() stops the monitor together with the other
        // requests.
        mDisposables.add(disposable);
    }

    @Override
    public void unregister(MainView squareView) {
        // The stored reason is cleared first so a later register() does not act on a kick from the
        // previous session. clear() disposes the current subscriptions but keeps the composite
        // usable, so register() can add to it again.
        this.clearLogoutReason();
        this.mMainView = null;
        mDisposables.clear();
    }

    @Override
    public void unRegisterRedNet() {
        // Leaves mDisposables untouched. Subscriptions there stay active until unregister().
        mRedDisposables.clear();
    }

    @Override
    public void getMessageUnreadCount() {
        Disposable disposable = new LocalConversationDataSource().getSumUnreadCountRX()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        XLog.i(TAG, "main preseneter getMessageUnreadCount :" + count);
                        // A null count is skipped, so the view keeps its previous value.
                        if (count == null) {
                            return;
                        }
                        mMainView.syncMessageUnreadCount(count);
                    }
                }, XLog::e);
        mDisposables.add(disposable);

    }

    @Override
    public void getBottomConfig() {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).getBottomConfig()
                .compose(TbRxUtils.<BaseResponse<MainBottomBean>>singleSchedulers("getBottomConfig"))
                .subscribe(new Consumer<BaseResponse<MainBottomBean>>() {
                    @Override
                    public void accept(BaseResponse<MainBottomBean> response) throws Exception {
                        // Nothing happens unless the body reports success and carries data. A
                        // missing themeDetail also leaves the cache and tabs unchanged.
                        if (response.isSussess() && response.getData() != null) {
                            MainBottomBean bottomBean = response.getData();
                            MainBottomDetailBean themeDetail = bottomBean.getThemeDetail();
                            if (themeDetail == null) {
                                return;
                            }
                            MainBottomBean cache = CacheDataUtils.getMainBottomCache();
                            // On first run the response is cached even if its menu list is empty.
                            // The tabs are rebuilt only when the list has at least one item.
                            if (cache == null) {
                                //缓存为空，直接保存缓存
                                CacheDataUtils.setMainBottomCache(bottomBean);

                                if (themeDetail.getAppNavigationMenuList() != null && themeDetail.getAppNavigationMenuList().size() > 0) {
                                    //更新 bottom 布局
                                    mMainView.updateBottomTab(themeDetail.getAppNavigationMenuList());
                                }
                            } else {
                                String oldVersion = cache.getVersion();
                                String newVersion = bottomBean.getVersion();
                                // An existing cache is replaced only when both versions are
                                // non-empty and differ. For example, "3" against "4" updates it,
                                // while "3" against "3" does not. If either side is empty, the
                                // cache is never replaced.
                                if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion) || TextUtils.equals(oldVersion, newVersion)) {
                                    return;
                                }
                                CacheDataUtils.setMainBottomCache(bottomBean);
                                if (themeDetail.getAppNavigationMenuList() != null && themeDetail.getAppNavigationMenuList().size() > 0) {
                                    //更新 bottom 布局
                                    mMainView.updateBottomTab(themeDetail.getAppNavigationMenuList());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);

    }


    @Override
    public void getRtcDomain() {
        // Without local IP config no request is made, and the stored RTC config stays as it was.
        final NetworkUtil.IpConfig ipConfig = NetworkUtil.getIpConfig();
        if (ipConfig == null) {
            return;
        }
        Disposable disposable = ServiceFactory.create(SingleService.class)
                .getRtc(CommonHelper.getLoginConfig().getmUserInfo().getId(), ipConfig.getAddr(), ipConfig.getMask())
                .compose(TbRxUtils.singleSchedulers("rtcSub"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // The RTC config is replaced only on a successful body. Errors are only
                        // logged.
                        RtcConfigDomainSigleTon.getSingleton().setmRtcConfig(response.getData());
                    }
                }, throwable -> XLog.e(TAG, throwable));

        mDisposables.add(disposable);
    }

    @Override
    public void updateUserInfoSync(final String avatar) {

        final UserInfo info = CommonHelper.getLoginConfig().getmUserInfo();
        // The current display name is sent together with the new avatar. This request uses a
        // Retrofit callback rather than mDisposables, so unregister() does not cancel it.
        ServiceFactory.create(SbuAppService.class).updateUserInfoSync(info.getDisplayName(), avatar, 0, 0L)
                .enqueue(new Callback<BaseResponse<MineInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<MineInfo>> call, Response<BaseResponse<MineInfo>> response) {
                        // An HTTP failure, a null body, a body-level failure and a network error
                        // all show the same toast.
                        if (response.isSuccessful()) {
                            BaseResponse<MineInfo> mineResponse = response.body();
                            if (mineResponse == null || !mineResponse.isSussess()) {
                                ToastUtils.showToast(com.ixvenor.eop.test.R.string.photo_change_failed);
                            } else {
                                MineInfo mineInfo = mineResponse.getData();
                                if (mineInfo != null) {
                                    CommonHelper.getLoginConfig().getmUserInfo().setAvatar(mineInfo.getAvatar());
                                    UserManager.getInstance()
                                            .updateUserByImNo(CommonHelper.getLoginConfig().getmUserInfo().getImNo())
                                            .subscribe();
                                } else {
                                    XLog.e(TAG, "mineInfo == null");
                                }
                                // Saved from the login config after the update above. If mineInfo
                                // is null, the previous avatar is saved and the view is still
                                // notified.
                                MFSPHelper.setString("sb_avatar", CommonHelper.getLoginConfig().getmUserInfo().getAvatar());
                                mMainView.userPhotoChange();
                            }
                        } else {
                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.photo_change_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<MineInfo>> call, Throwable t) {
                        ToastUtils.showToast(com.ixvenor.eop.test.R.string.photo_change_failed);
                    }
                });
    }

    /**
     * 获取云盘开关状态
     */
    @Override
    public void checkCloudDiskSwitch() {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).getDiskSwitch()
                .compose(TbRxUtils.<BaseResponse<Boolean>>singleSchedulers("cloudDiskSwitch"))
                .subscribe(new Consumer<BaseResponse<Boolean>>() {
                    @Override
                    public void accept(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        // Any outcome other than a successful body counts as switched off. That
                        // includes a failed body and a request error. The view is told false, and
                        // auth, org id and parent id are cleared together.
                        if (booleanBaseResponse.isSussess()) {
                            boolean isOpen = booleanBaseResponse.getData();
                            mMainView.updateCloudDisk(isOpen);
                            // Auth is fetched only when the switch is on, so stored cloud values
                            // exist only while the disk is enabled.
                            if (isOpen) {
                                getDiskAuth();
                            } else {
                                CommonHelper.clearCloudAuth();
                                CommonHelper.clearCloudDiskOrgId();
                                CommonHelper.clearCloudDiskParentId();
                            }
                        } else {
                            mMainView.updateCloudDisk(false);
                            CommonHelper.clearCloudAuth();
                            CommonHelper.clearCloudDiskOrgId();
                            CommonHelper.clearCloudDiskParentId();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(TAG, throwable);
                        mMainView.updateCloudDisk(false);
                        CommonHelper.clearCloudAuth();
                        CommonHelper.clearCloudDiskOrgId();
                        CommonHelper.clearCloudDiskParentId();
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 获取云盘鉴权
     */
    @Override
    public void getDiskAuth() {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).getDiskAuth()
                .compose(TbRxUtils.<BaseResponse<CloudAuthBean>>singleSchedulers("getDiskAuth"))
                .subscribe(new Consumer<BaseResponse<CloudAuthBean>>() {
                    @Override
                    public void accept(BaseResponse<CloudAuthBean> response) throws Exception {
                        // Auth, org id and parent id are stored together from one response. On
                        // failure or null data all three keep their previous values.
                        if(response.isSussess()){
                            CloudAuthBean info = response.getData();
                            if(info != null){
                                CommonHelper.setCloudAuth(info.auth);
                                CommonHelper.setCloudOrgId(info.orgId);
                                CommonHelper.setCloudParentId(info.parentId);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, and stored auth values are left as they were.
                        XLog.d("AAAgetDiskAuth",throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 云盘刷新鉴权
     */
    @Override
    public void refDiskAuth() {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).refDiskAuth()
                .compose(TbRxUtils.<BaseResponse<CloudAuthBean>>singleSchedulers("refDiskAuth"))
                .subscribe(new Consumer<BaseResponse<CloudAuthBean>>() {
                    @Override
                    public void accept(BaseResponse<CloudAuthBean> response) throws Exception {
                        // Same storage rule as getDiskAuth(): all three values are written
                        // together or not at all.
                        if(response.isSussess()){
                            CloudAuthBean info = response.getData();
                            if(info != null){
                                CommonHelper.setCloudAuth(info.auth);
                                CommonHelper.setCloudOrgId(info.orgId);
                                CommonHelper.setCloudParentId(info.parentId);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.d("AAArefDiskAuth",throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getUpdate() {
        Map<String, String> params = new HashMap<>();
        // The request carries the current user id and a fixed type "0".
        params.put("userId", CommonHelper.getUserId());
        params.put("type", "0");
        Disposable disposable = ServiceFactory.create(SbuAppService.class).upgrade(params)
                .compose(TbRxUtils.singleSchedulers("update"))
                .subscribe(updateBeanBaseResponse -> {
                    if (updateBeanBaseResponse.isSussess() && updateBeanBaseResponse.getData() != null) {
                        UpgradeResult info = UpdateUtils.needUpgrade(updateBeanBaseResponse.getData());
                        // The dialog appears only when UpdateUtils.needUpgrade() marks the result
                        // as shown. Otherwise nothing is displayed.
                        if (info.isShow()) {
                            mMainView.showUpgradeDialog(info);
                        }
                    } else {
                        XLog.e(TAG, updateBeanBaseResponse.getMessage());
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    @Override
    public void getCompanyInfo() {
        Disposable disposable = CommonManager.getInstance().getCompanyInfo()
                .compose(TbRxUtils.<BaseResponse<CorpInfoBean>>singleSchedulers("getCompanyInfo"))
                .subscribe(new Consumer<BaseResponse<CorpInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<CorpInfoBean> response) throws Exception {
                        if (response.isSussess() && response.getData() != null) {
                            CorpInfoBean info = response.getData();
                            // The view receives the info before the cloud config and accounts are
                            // saved.
                            mMainView.updateCompanyInfo(info);
                            info.cloudConfig.saveConfig(false);
                            CommonHelper.saveAllAccounts(info.getDetail());
                            XLog.e(TAG, info.getIsCorpOwner() + "");
                            XLog.e(TAG, info.getIsCorpManager() + "");
                        } else {
                            XLog.e(TAG, response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(TAG, throwable);
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void checkPortalFusionIsOpen() {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).checkDoorAuth()
                .compose(TbRxUtils.<BaseResponse<PortalInfoBean>>singleSchedulers("checkDoorAuth"))
                .subscribe(new Consumer<BaseResponse<PortalInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<PortalInfoBean> portalInfoBeanBaseResponse) throws Exception {
                        if (portalInfoBeanBaseResponse.isSussess() && portalInfoBeanBaseResponse.getData() != null) {
                            PortalInfoBean portalInfoBean = portalInfoBeanBaseResponse.getData();
                            // The multi type is stored before the view is updated with doorAuth.
                            // Both happen only when the body succeeds with data.
                            CommonHelper.setPortalMultiType(portalInfoBean.multiFlag);
                            mMainView.updatePortal(portalInfoBean.doorAuth);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getSendFileRule(String shareOuterFlag, String mobileDownFlag) {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).getSendFileRule(shareOuterFlag, mobileDownFlag)
                .compose(TbRxUtils.<BaseResponse<SendFileRuleBean>>singleSchedulers("checkDoorAuth"))
                .subscribe(new Consumer<BaseResponse<SendFileRuleBean>>() {
                    @Override
                    public void accept(BaseResponse<SendFileRuleBean> sendFileRuleBeanBaseResponse) throws Exception {
                        // Both rules are written together, only when the body reports success.
                        if (sendFileRuleBeanBaseResponse.isSussess()) {
                            MFSPHelper.setInteger("outer_file_rule", sendFileRuleBeanBaseResponse.getData().getShareOuterFlag());
                            MFSPHelper.setInteger("download_file_rule", sendFileRuleBeanBaseResponse.getData().getMobileDownFlag());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getCommonInfo() {
        Disposable disposable = ServiceFactory.create(SbuAppService.class).getCommonInfo()
                .compose(TbRxUtils.<BaseResponse<CommonInfo>>singleSchedulers("getCommonInfo"))
                .subscribe(new Consumer<BaseResponse<CommonInfo>>() {
                    @Override
                    public void accept(BaseResponse<CommonInfo> commonInfoBaseResponse) throws Exception {
                        // Both values are stored only when the body reports success. Otherwise the
                        // earlier stored values remain.
                        if (commonInfoBaseResponse.isSussess()) {
                            MFSPHelper.setString("common_username", commonInfoBaseResponse.getData().userName);
                            MFSPHelper.setString("common_password", commonInfoBaseResponse.getData().password);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void registerKickOff() {
        Disposable disposable = SDKCoreProxy.getInstance().getConnectStateObservable()
                .subscribe(connectStateProxy -> {
                    // Only a KICK_OFF state triggers the confirmation. The message defaults to an
                    // empty string.
                    if (SDKCoreProxy.ConnectStateProxy.KICK_OFF.equals(connectStateProxy)) {
                        String message = connectStateProxy == null ? "" : connectStateProxy.getMessage();
                        KickOffUtil.toSure(message);
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void downloadApp(MainActivity activity, String url) {
        // Passes the activity and url straight to EOPManager.downloadAPP().
        EOPManager.downloadAPP(activity,url);
    }
}
