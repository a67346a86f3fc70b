/*
 * Ends a signed-in session and moves the user to the login or splash screen. logout records a
 * statistics event, tears down state through clear with isOut true, then opens the phone check
 * screen. clear resets badges, a service factory, login config, databases, the IM SDK, call and
 * meeting state and the friend and apply lists. With isOut true it also sends a server logout
 * request, whose callbacks remove the stored "sb_ssotoken" on either outcome. toSure shows a
 * dialog only while that token is still stored.
 */
package com.ixvenor.eop.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jallaza.cloud_disk.dao.NetDatabase;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.data.business.IMRouterService;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.remote.sdkproxy.IMChattingProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.oaapp.call.service.impl.CallTypeManger;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.SimpleFriendDataSource.SimpleFriendListDataSource;
import com.briroza.platform.common.module.commonuser.dataBase.CommonDatabase;
import com.briroza.platform.common.module.relationship.applylistdatasource.SimpleApplyListDataSource;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.badge.BadgeCount;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.activity.DialogActivity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.login.Splash2Activity;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.BaseObserver;
import com.peldetor.common.api.CommonManager;
import com.peldetor.common.meeting.GlobalMeetingSetting;

import kotlin.Unit;

public class KickOffUtil {

    private static final String TAG = "KickOffUtil";

    /**
     * Starts DialogActivity over the current top activity and passes body as the "body" extra.
     * Without a stored "sb_ssotoken" it does nothing, so the dialog is not shown once the token
     * has been removed.
     */
    public static void toSure(String body) {
        if (TextUtils.isEmpty(MFSPHelper.getString("sb_ssotoken", ""))) {
            return;
        }
        Activity topActivity = AppManager.getInstance().getTopActivity();
        Intent i = new Intent(topActivity, DialogActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("body", body);
        topActivity.startActivity(i);
    }

    /**
     * clear runs before toLogin, so the login screen opens only after local account state has been
     * released.
     */
    public static void logout(Activity context) {
        //清空上次登录时保存的token
        PeldetorStatistics.onEvent("App_End00");
        clear(context,true);
        toLogin(context);
    }

    /**
     * isOut chooses the kind of teardown. With true it clears the imsdk ServiceFactory and the
     * cloud corp config, and sends the server logout. With false it clears only the platform
     * retrofit ServiceFactory. Both paths then pass isOut to clearLoginConfig and run the same
     * release steps.
     */
    public static void clear(Activity context,boolean isOut) {
        BadgeCount.clear(context);//登出时，清除APP所有角标
        //--------账户相关统一清空---------
        if(isOut){
            com.jallaza.imsdk.util.http.ServiceFactory.clear();
            CommonHelper.clearCorpConfigByCloud();
            // The token is read here, before clearLoginConfig runs below. The request itself
            // completes later, on the schedulers set by TbRxUtils.
            logout(CommonHelper.getToken());
        }else{
            com.briroza.platform.framework.core.retrofit.ServiceFactory.clear();
        }

        CommonHelper.clearLoginConfig(isOut);

        IMDatabase.release();
        CommonDatabase.release();
        NetDatabase.release();
        NetManager.release();

        SDKCoreProxy.getInstance().logout();
        IMChattingProxy.getInstance().release();

        clearInstance(context);
        CallTypeManger.getInstanse().exit();

        // The kick-off value is set only while a meeting is active, so code observing it is
        // signalled only in that case.
        if(GlobalMeetingSetting.getInstance().getInMeeting()) {
            GlobalMeetingSetting.getInstance().getKickOff().setValue(Unit.INSTANCE);
        }
        //批量数据
        SimpleFriendListDataSource.getInstance().release();
        SimpleApplyListDataSource.getInstance().release();

    }

    /**
     * 发送登出请求
     */
    private static void logout(String token) {
        CommonManager.getInstance().logout(token)
                .compose(TbRxUtils.observableSchedulers(TAG))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSussess()) {
                            XLog.i(TAG, "logout success");
                        } else {
                            XLog.i(TAG, response.getMessage());
                        }
                        CommonHelper.removeSpKey("sb_ssotoken");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        CommonHelper.removeSpKey("sb_ssotoken");
                    }
                });
    }

    /**
     * Releases the IM router service and the SendMessageUtil instance for this context.
     */
    private static void clearInstance(Activity context) {
        IMRouterService.Factory.create().release();
        SendMessageUtil.getInstance(context).destroy();
    }

    /**
     * No flags are added, so the phone check screen opens on top of the current back stack.
     */
    public static void toLogin(Activity context) {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK combined with NEW_TASK empties the existing task, so the splash screen becomes
     * its only activity.
     */
    public static void toSplash(Activity context) {
        Intent intent = new Intent(context, Splash2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
