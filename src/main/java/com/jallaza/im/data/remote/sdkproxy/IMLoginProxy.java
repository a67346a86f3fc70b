/*
 * Tracks which other terminals of the same account are logged in, as both a bit mask and a set of
 * raw terminal values, updating them from SDK login tips and notifying registered listeners on
 * each login or logout. While any other terminal stays logged in, a cached all-members mute flag
 * is refreshed from CommonManager; otherwise the flag is reset to false. Offline tips are
 * translated into KickInfo reasons and emitted through LogoutMonitor. State lives in one shared
 * instance from getIntance, which clear discards.
 */
package com.jallaza.im.data.remote.sdkproxy;

import com.jallaza.imsdk.client.bean.system.SIMKickOffParam;
import com.jallaza.imsdk.client.bean.system.SIMLoginTip;
import com.jallaza.imsdk.client.bean.system.SIMLoginType;
import com.jallaza.imsdk.client.bean.system.SIMOffLineTip;
import com.jallaza.imsdk.client.bean.system.SIMOffLineType;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.common.api.CommonManager;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IMLoginProxy {
    private final static String TAG = "IMLoginProxy";
    /**
     * Bit mask of logged-in terminals: terminal value n sets bit 2^(n-1), so value 1 is 1, value 2
     * is 2, value 3 is 4, matching isPcLogin, isCarLogin and isTVLogin.
     */
    private int port;

    /**
     * Created lazily by getIntance and set back to null by clear.
     */
    private static IMLoginProxy mIMLoginProxy;
    private List<OtherPortLoginListener> mPCLoginListeners = new ArrayList<>();
    /**
     * Raw terminal values currently logged in; whether it is empty decides between refreshing and
     * resetting the mute flag.
     */
    private Set<Integer> loginedPorts = new HashSet<>();

    /**
     * Cached all-members mute state, written by syncDisableState, changeDisableState and the reset
     * paths in onReceiveLoginTips.
     */
    private boolean isMute = false;

    private IMLoginProxy() {

    }

    public static synchronized IMLoginProxy getIntance() {
        if (mIMLoginProxy == null) {
            mIMLoginProxy = new IMLoginProxy();
        }
        return mIMLoginProxy;
    }

    public void onReceiveLoginTips(SIMLoginTip loginTips) {
        // A logout tip without a terminal type counts as every terminal logging out: each listener
        // gets one logout callback per recorded value, then the set, mask and mute flag are reset.
        if (loginTips.getTerminalType() == null && loginTips.getLoginType() == SIMLoginType.LOGOUT) {
            //没有终端类型的登出消息:通知所有已登录端登出并清理
            for (OtherPortLoginListener listener : mPCLoginListeners) {
                for (Integer integer : loginedPorts) {
                    listener.onOtherPortLogout(integer);
                }
            }
            loginedPorts.clear();
            port = 0;
            isMute = false;
            return;
        } else {
            XLog.i(TAG, "onReceiveLoginTips" + loginTips.getLoginType() + "terminal:" + loginTips.getTerminalType());
        }

        int currentType = getPortType(loginTips);
        if (loginTips.getLoginType() == SIMLoginType.LOGIN) {
            loginedPorts.add(loginTips.getTerminalType().getValue());
            // Adds the bit only if it is not already set, so a repeated login tip is not counted
            // twice; e.g. port 1 with a value-2 login gives currentType 2, 1 & 2 = 0, so port
            // becomes 3.
            port = (port & currentType) == currentType ? port : port + currentType;
            for (OtherPortLoginListener listener : mPCLoginListeners) {
                listener.onOtherPortLogin(loginTips.getTerminalType().getValue());
            }
        } else if (loginTips.getLoginType() == SIMLoginType.LOGOUT) {
            loginedPorts.remove(loginTips.getTerminalType().getValue());
            // Subtracts only when the bit is set, so a logout for a terminal that was never
            // recorded leaves the mask unchanged.
            port = (port & currentType) == currentType ? port - currentType : port;
            for (OtherPortLoginListener listener : mPCLoginListeners) {
                listener.onOtherPortLogout(loginTips.getTerminalType().getValue());
            }
        } else {
            XLog.e(TAG, "[onReceiveLoginTips]loginType:" + loginTips.getLoginType());
        }
        // Any remaining logged-in terminal triggers a server fetch of the mute state; with none
        // left the flag goes to false without a request.
        if (!loginedPorts.isEmpty()) {
            syncDisableState();
        } else {
            isMute = false;
        }
    }

    private int getPortType(SIMLoginTip loginTips) {
        int type = loginTips.getTerminalType().getValue();
        // Value 0 maps to 0, so such a terminal is kept in loginedPorts but sets no bit in port.
        if (type == 0) {
            return 0;
        } else {
            return (int) Math.pow(2, type - 1);//计算2的(n-1)次方
        }
    }

    public int getPort() {
        return port;
    }

    /**
     * 判断PC是否登录
     */
    public boolean isPcLogin() {
        return (getPort() & 1) == 1;
    }

    /**
     * 判断CAR是否登录
     */
    public boolean isCarLogin() {
        return (getPort() & 2) == 2;
    }

    /**
     * 判断TV是否登录
     */
    public boolean isTVLogin() {
        return (getPort() & 4) == 4;
    }

    /**
     * Four offline types map to KickInfo reasons emitted through LogoutMonitor; any other type is
     * only logged.
     */
    public void onReceiveKickOff(SIMOffLineTip offLineTip) {
        if (offLineTip.getOffLineType() == SIMOffLineType.KICK_OFF) {
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.OTHER_MOBILE_LOGIN));
        } else if (offLineTip.getOffLineType() == SIMOffLineType.CHANGE_PASS_WORD) {
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.RESET_PASSWORD));
        } else if (offLineTip.getOffLineType() == SIMOffLineType.FORBIDDEN) {
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.FORBIDDEN));
        } else if (offLineTip.getOffLineType() == SIMOffLineType.ACCOUNT_ERROR) {
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.ACCOUNT_ERROR));
        } else //部分类型,暂时不处理
            XLog.w(TAG, "onReceiveKickOff:" + offLineTip.getOffLineType());
    }

    public void kickOffPc(SIMKickOffParam param, SIMCallBack back) {
        SIMManager.getInstance().kickOffPc(param, back);
    }

    public interface OtherPortLoginListener {
        void onOtherPortLogin(int port);

        void onOtherPortLogout(int port);
    }

    /**
     * Fetched on an io thread and applied on the main thread; the flag changes only on a
     * successful response, where data 1 means muted, and a failure is only logged.
     */
    private void syncDisableState() {
        CommonManager.getInstance().getDisableState()
                .subscribeOn(Schedulers.io("IMLP-mute1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        isMute = response.getData() == 1;
                    }
                }, throwable -> {
                    XLog.e(TAG, "syncDisableState:" + throwable);
                });
    }

    /**
     * Nothing is sent until the returned Single is subscribed; the cached flag takes the requested
     * value only when the response reports success, and that success flag is what the Single
     * emits.
     */
    public Single<Boolean> changeDisableState(boolean disable) {
        return CommonManager.getInstance()
                .changeDisableState(disable)
                .map(response -> {
                    if (response.isSussess()) {
                        isMute = disable;
                    }
                    return response.isSussess();
                });
    }

    /**
     * 是不是被全员禁言了
     */
    public boolean isMute() {
        return isMute;
    }

    public void clear() {
        // With the singleton nulled, the next getIntance builds a fresh instance; this instance's
        // set, mask and listener list are emptied as well.
        mIMLoginProxy = null;
        loginedPorts.clear();
        port = 0;
        mPCLoginListeners.clear();
    }

    public void addPCLoginListener(OtherPortLoginListener listener) {
        mPCLoginListeners.add(listener);
    }

    public void removePCLoginListener(OtherPortLoginListener listener) {
        mPCLoginListeners.remove(listener);
    }

}
