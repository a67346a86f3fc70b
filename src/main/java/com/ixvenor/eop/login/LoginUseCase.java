/*
 * Applies a login response. It reports analytics, copies the response's session fields into
 * CommonHelper storage and marks the app as running. The callback overloads first read the
 * equipment-bind flag, then save the session directly, refuse it, or defer to a security dialog.
 * success runs only after the session is saved, panding runs when login does not complete at once,
 * and onCancel runs when the dialog is declined or fails.
 */
package com.ixvenor.eop.login;

import android.text.TextUtils;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.entities.LoginInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.SecurityDialog;
import com.ixvenor.eop.utils.KickOffUtil;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 登录配置
 */
public class LoginUseCase {

    /**
     * Package-private; every member is static, so no instance is needed.
     */
    LoginUseCase() {
    }

    /**
     * True when a login session is stored.
     */
    public static boolean checkInfo() {
        return CommonHelper.isLogin();
    }


    public static void initConfig(SBLoginBean userResponse) {

        Map<String, Object> profile = new HashMap<>();
        profile.put("corpId", userResponse.getCorpId());
        profile.put("corpName", userResponse.getCorpName());
        // The label is "简体中文" when the stored language is "chinese" or unset, because the default
        // is "chinese"; otherwise it is "English".
        profile.put("languageType", MFSPHelper.getString("language", "chinese").equals("chinese") ? "简体中文" : "English");
        EventTrace.setProfile(profile);

        //登陆 id
        SensorsDataAPI.sharedInstance().login(userResponse.getImNo());

        Map<String, Object> track = new HashMap<>();
        //登录方式
        track.put("login_type", userResponse.getLoginType());
        EventTrace.track("login", track);

        XLog.d("LoginUseCase", "initConfig, loginType=" + userResponse.getLoginType());
        UserInfo userInfo = SBLoginBean.toUserInfo(userResponse);

        // The stored config is loaded and only its user info is replaced, so its other fields keep
        // their values when saved.
        LoginInfo info = CommonHelper.getLoginConfig();
        info.setmUserInfo(userInfo);

        CommonHelper.setIsCorpApplyStatus(userResponse.getIsCorpApplyStatus());

        CommonHelper.saveLoginConfig(info);
        CommonHelper.saveAllAccounts(userResponse.getAccounts());
        CommonHelper.setSig(userResponse.getSig());
        CommonHelper.setToken(userResponse.getToken());
        CommonHelper.setPid(userResponse.getpId());
        CommonHelper.setGeelyAccount(userResponse.getGeelyAccount());
        CommonHelper.setGeelyToken(userResponse.getGeelyToken());
        CommonHelper.setCropId(userResponse.getCorpId());
        CommonHelper.setCropType(userResponse.getCorpType());
        CommonHelper.setCropName(userResponse.getCorpName());
        CommonHelper.setHasCustomer(userResponse.getIsMyCustomerNode());

        String phone = userInfo.getPhone();
        String area = CommonHelper.getPhoneAreaReal();
        // Strips the area prefix when present; for example, area "+86" and phone "+86123" store
        // "123". phone must not be null here.
        CommonHelper.setLastLoginAccount(phone.startsWith(area)
                ? phone.substring(area.length())
                : phone);
        CommonHelper.setEmpNo(userResponse.getEmpNo());
        CommonHelper.setPortalFusionType(userResponse.doorAuth);

        CommonHelper.setPortalMultiType(userResponse.multiFlag);
        //保存云类型
        CommonHelper.setCloudType(userResponse.getCloudType());
        Global.setRunning(true);

        // The crash report user id is the display name when it is non-empty, and otherwise the
        // user id.
        final String name = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
        if (!TextUtils.isEmpty(name)) {
            CrashReport.setUserId(name);
        } else {
            CrashReport.setUserId(userInfo.getId());
        }

        // FileUtils is constructed on a new thread, not on the caller's.
        initFile();
    }

    /**
     * Passes a null onCancel, so a declined or failed dialog only clears the session.
     */
    public static void initConfig(SBLoginBean userResponse, Action0 success, Action0 panding) {
        initConfig(userResponse, success, panding, null);
    }

    public static void initConfig(SBLoginBean userResponse, Action0 success, Action0 panding, Action onCancel) {
        //账号设备绑定结果
        switch (userResponse.getEquipBindFlag()) {
            case 2:
                // Refused binding: the session is cleared through the top activity and panding is
                // told, while success never runs.
                ToastUtils.showToast(R.string.account_cant_bind);
                KickOffUtil.clear(AppManager.getInstance().getTopActivity(), false);
                if (panding != null) {
                    panding.call();
                }
                break;
            case 0:
                // success is called without a null check, so callers must pass one.
                initConfig(userResponse);
                success.call();
                break;
            case 1:
            case 3:
            case 5:
                // panding runs before the dialog, and success runs later only if the dialog
                // confirms.
                if(panding != null){
                    panding.call();
                }
                SecurityDialog.showDialog(userResponse, () -> {
                    initConfig(userResponse);
                    success.call();
                }, () -> {
                    // On cancel or error the session is cleared and the optional onCancel runs.
                    KickOffUtil.clear(AppManager.getInstance().getTopActivity(), false);
                    if (onCancel != null) {
                        onCancel.run();
                    }
                }, error -> {
                    ToastUtils.showToast(error.getMessage());
                    KickOffUtil.clear(AppManager.getInstance().getTopActivity(), false);
                    if (onCancel != null) {
                        onCancel.run();
                    }
                });
                break;
        }

    }

    private static void initFile() {
        new Thread(FileUtils::new).start();
    }
}
