/*
 * Acts as the SDK's single entry point. init stores app and SDK configuration and sets up the
 * channel. login stores credentials, opens the channel and, on each physical open event, sends an
 * authentication packet whose reply becomes connect-state callbacks. Logout, foreground/background
 * status and PC kick-off each build a packet from the stored app and login configuration, send it
 * through ChatService and report the reply to a callback. init must run before any packet-building
 * call, and login before logout, status or kick-off, because they read the app and login
 * configuration from ConfigProvider.
 */
package com.jallaza.imsdk.client.manager.system;

import android.app.Application;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.SIMTerminalType;
import com.jallaza.imsdk.client.bean.system.KickOffInfo;
import com.jallaza.imsdk.client.bean.system.LoginInfo;
import com.jallaza.imsdk.client.bean.system.LogoutInfo;
import com.jallaza.imsdk.client.bean.system.RelatedUsers;
import com.jallaza.imsdk.client.bean.system.SIMAppStatus;
import com.jallaza.imsdk.client.bean.system.SIMKickOffParam;
import com.jallaza.imsdk.client.bean.system.SIMOffLineTip;
import com.jallaza.imsdk.client.bean.system.SIMOffLineType;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.AppConfig;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.config.LoginConfig;
import com.jallaza.imsdk.client.config.SDKConfig;
import com.jallaza.imsdk.client.constans.Constants;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMConnectListener;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.manager.session.send.SIMSessionManager;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.http.ServiceFactory;
import com.jallaza.imsdk.util.log.ILog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SIMManager {
    private static final String TAG = SIMManager.class.getSimpleName();

    /**
     * 调试日志开关
     */
    public static boolean DEBUG = false;

    /**
     * 用户终端类型
     * 默认为mobile类型
     */
    private SIMTerminalType simTerminalType;

    /**
     * Receives every state reported through stateChanged; when it is null, state changes are
     * dropped, not queued.
     */
    private SIMConnectListener connectListener;
    /**
     * Shared with SystemListener through getSIMListener; realLogin also uses it to raise an
     * ACCOUNT_ERROR kick-off for two specific failure codes.
     */
    private SIMListener chatReceiveListener;
    /**
     * Subscription to the channel's physical state stream; the first login creates it and later
     * logins keep it, so a second login call adds no second subscriber; logout disposes and clears
     * it.
     */
    private Disposable connectDisposable;
    /**
     * Optional logging callback; this class only stores and returns it.
     */
    private ILog log;

    private SIMConnectListener.ConnectState mConnectState = SIMConnectListener.ConnectState.NONE;


    private SIMManager() {
        // Terminal type defaults to MOBILE until setSimTerminalType is called; its ordinal is what
        // packets carry.
        simTerminalType = SIMTerminalType.MOBILE;
        connectListener = null;
        chatReceiveListener = null;
        log = null;
    }


    /**
     * Enum holder: the JVM initializes the enum once, on first use, so the single SIMManager is
     * created lazily without explicit locking.
     */
    private static enum Singleton {

        INSTANCE;

        private SIMManager sInstance;

        Singleton() {
            sInstance = new SIMManager();
        }

        SIMManager getInstance() {
            return sInstance;
        }
    }


    /**
     * 单例模式
     *
     * @return
     */
    public static SIMManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }


    /**
     * Package-visible value that only setPlatform and getPlatform touch here; no packet built in
     * this class uses it.
     */
    int platform;


    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * 初始化SDK
     *
     * @param appId
     */
    public void init(Application application, String appId, SDKConfig config) {

        // Only the application is validated; appId and config are passed on as given.
        if (application == null) {
            throw new IllegalArgumentException("SIM SDK init application can't be null!");
        }

        GIMLog.i(TAG, "init appId=" + appId + ";config=" + DataConvertUtil.toJson(config));

        // Every packet builder in this class reads appId from this AppConfig through
        // ConfigProvider.
        AppConfig appConfig = new AppConfig.Builder().setAppId(appId).create();
        ConfigProvider.getInstance().setAppConfig(appConfig);
        //配置GIMConfig
        ConfigProvider.getInstance().setConfig(application, config);

        //初始化通道
        ChannelManager.getInstance().init();
        //重置网络库
        ServiceFactory.clear();
    }

    /**
     * 设置用户端类型
     *
     * @param terminal 终端类型
     */
    public void setSimTerminalType(SIMTerminalType terminal) {
        // Takes effect on the next packet built; a login already sent keeps the old value, and
        // changing it does not re-authenticate.
        this.simTerminalType = terminal;
    }

    /**
     * 获取用户端类型
     *
     * @return 终端类型
     */
    public SIMTerminalType getSimTerminalType() {
        return this.simTerminalType;
    }

    /**
     * 登录IM
     *
     * @param userId      用户id
     * @param userSig     签名
     * @param bundleId    企业id
     * @param relatedUser 关联用户信息
     */
    public void login(String userId, String userSig, String bundleId, List<RelatedUsers> relatedUser) {
        //初始化LoginConfig
        LoginConfig loginConfig = new LoginConfig.Builder().setAccount(userId).setUserSig(userSig).setCorpId
                (bundleId).setRelatedUsers(relatedUser).create();
        // Stored before connecting because realLogin reads account, signature and related users
        // from ConfigProvider, not from these arguments; bundleId is kept as the corp id.
        ConfigProvider.getInstance().setLoginConfig(loginConfig);

        // CONNECTING is reported at once, before the channel reports anything.
        stateChanged(SIMConnectListener.ConnectState.CONNECTING, new SIMResult(0, "登录中"));
        //登录
        ChannelManager.getInstance().connect(userId);

        // Every STATE_OPEN event, including ones from later reconnects of the same channel,
        // triggers a fresh authentication; STATE_FAILED maps to CONNECT_FAILED with code 202,
        // STATE_OPENING to CONNECTING, and any other state is only logged.
        if (connectDisposable == null) {
            connectDisposable = ChannelManager.getInstance().getStateListener().subscribe(physicsConnect -> {
                GIMLog.i(TAG, "Physics Connect State:" + physicsConnect);
                if (physicsConnect == Constants.PhysicsConnectState.STATE_OPEN) {
                    //认证登录
                    realLogin();
                } else if (physicsConnect == Constants.PhysicsConnectState.STATE_FAILED) {
                    stateChanged(SIMConnectListener.ConnectState.CONNECT_FAILED, new SIMResult(202,
                            "无法连接服务器"));
                } else if (physicsConnect == Constants.PhysicsConnectState.STATE_OPENING) {
                    stateChanged(SIMConnectListener.ConnectState.CONNECTING, new SIMResult(0, "登录中"));
                }
            });
        }
    }


    /**
     * 认证登录
     */
    private synchronized void realLogin() {
        GIMLog.i(TAG, "[realLogin]");
        // Only logs when configuration is not initialized; the packet is still built from
        // ConfigProvider below.
        if (!ConfigProvider.getInstance().isConfigInit()) {
            GIMLog.e(TAG, "SDK 未初始化");
        }

        LoginInfo loginAuthBean = new LoginInfo();
        loginAuthBean.setPacketId(BaseBean.getUUId());
        loginAuthBean.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        loginAuthBean.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        loginAuthBean.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        // Terminal is sent as the enum ordinal, so reordering SIMTerminalType constants changes
        // the value sent to the server.
        loginAuthBean.setTerminal(simTerminalType.ordinal());
        List<RelatedUsers> relatedUsers = ConfigProvider.getInstance().getLoginConfig().getRelatedUsers();
        // Related users are attached only when the list is non-empty; null or empty leaves the
        // field unset.
        if (relatedUsers != null && !relatedUsers.isEmpty()) {
            loginAuthBean.setRelatedUsers(relatedUsers);
        }
        // The bundle id sent is the application package name from the configured context, not the
        // bundleId passed to login.
        loginAuthBean.setBundleId(ConfigProvider.getInstance().getContext().getPackageName());
        // Command 1 is also the code SystemListener handles as a login reply, completing the
        // pending send listener by packet id.
        loginAuthBean.setCommand(1);

        ChatService.Factory.create().sendData(loginAuthBean, (bundle, rawBody) -> {
            // A null reply is reported as CONNECT_FAILED with code 307.
            if (bundle == null) {
                stateChanged(SIMConnectListener.ConnectState.CONNECT_FAILED, new SIMResult
                        (307, "服务器返回为空"));
                GIMLog.e(TAG, "login err 服务器返回为空");
                return;
            }
            int code = bundle.getCode();
            String info = bundle.getMessage();
            // On 200 the server's own result object goes to the connect listener; any other code
            // also passes the server result, with CONNECT_FAILED.
            if (code == 200) {
                stateChanged(SIMConnectListener.ConnectState.CONNECT_SUCCESS, bundle);
            } else {
                stateChanged(SIMConnectListener.ConnectState.CONNECT_FAILED, bundle);
                if (chatReceiveListener == null) {
                    GIMLog.e(TAG, "login err 未实现SIMListener");
                    return;
                }
                GIMLog.i(TAG, "realLogin result code " + code);
                // Only codes 200015 and 900004 also raise an ACCOUNT_ERROR kick-off to the
                // SIMListener, carrying the server message as data; other failure codes produce
                // only the connect-state callback.
                if (code == 200015 || code == 900004) {
                    SIMOffLineTip offTip = new SIMOffLineTip();
                    offTip.setData(info);
                    offTip.setOffLineType(SIMOffLineType.ACCOUNT_ERROR);
                    chatReceiveListener.onReceiveKickOff(offTip);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout() {
        GIMLog.i(TAG, "[logout]");
        // The logout packet carries the same app, terminal and credentials as login; its reply is
        // only logged.
        LogoutInfo logoutInfo = new LogoutInfo();
        logoutInfo.setPacketId(BaseBean.getUUId());
        logoutInfo.setCommand(2);
        logoutInfo.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        logoutInfo.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        logoutInfo.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        logoutInfo.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        ChatService.Factory.create().sendData(logoutInfo, (baseResponse, responseBody) -> {
            GIMLog.i(TAG, "logout response");
        });
        //回调退出
        stateChanged(SIMConnectListener.ConnectState.CONNECT_FAILED, new SIMResult(306, "登出"));
        // The logout state is reported before any reply arrives; disposing before release means no
        // later channel state, including STATE_OPEN from a new connect, triggers realLogin until
        // login subscribes again.
        if (connectDisposable != null) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
        //关闭通道
        ChannelManager.getInstance().release();
    }

    /**
     * APP 进入前台
     */
    public void doForeground(long time, SIMCallBack simCallBack) {
        // Without initialized config the call returns silently and the callback is never invoked.
        if (!ConfigProvider.getInstance().isConfigInit()) {
            return;
        }
        SIMAppStatus status = baseStatus();
        // Status 1 marks foreground and 0 background; time is passed through unchanged.
        status.setStatus(1);
        status.setTime(time);
        appStatus(status, simCallBack);
    }

    /**
     * APP 进入后台
     */
    public void doBackground(long time, SIMCallBack simCallBack) {
        if (!ConfigProvider.getInstance().isConfigInit()) {
            return;
        }
        SIMAppStatus status = baseStatus();
        status.setStatus(0);
        status.setTime(time);
        appStatus(status, simCallBack);
    }

    /**
     * 基本参数
     *
     * @return
     */
    private SIMAppStatus baseStatus() {
        SIMAppStatus status = new SIMAppStatus();
        status.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        // Foreground and background reports share this command; only the status field tells them
        // apart.
        status.setCommand(32);
        status.setPacketId(BaseBean.getUUId());
        status.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        status.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        status.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        return status;
    }

    /**
     * 前后台
     *
     * @param appStatus
     */
    private void appStatus(SIMAppStatus appStatus, SIMCallBack simCallBack) {
        ChatService.Factory.create().sendData(appStatus, (bundle, rawBody) -> {
            if (bundle == null) {
                // The callback is optional; each outcome checks it for null before calling it.
                if (simCallBack != null) {
                    simCallBack.onError(307, "服务器返回为空");
                }
                return;
            }
            int code = bundle.getCode();
            String info = bundle.getMessage();
            // Code 200 means success; any other code goes to onError with the server message.
            if (code == 200) {
                if (simCallBack != null) {
                    simCallBack.onSuccess();
                }
                GIMLog.i(TAG, "[appStatus] success");
            } else {
                GIMLog.e(TAG, "[appStatus] failed");
                if (simCallBack != null) {
                    simCallBack.onError(code, info);
                }
            }
        });
    }

    /**
     * 踢出PC端
     *
     * @param target
     */
    public void kickOffPc(SIMKickOffParam target, SIMCallBack simCallBack) {
        // A null target fails at once with code 207 and nothing is sent.
        if (target == null) {
            if (simCallBack != null) {
                simCallBack.onError(207, "参数为null");
            }
            return;
        }
        KickOffInfo authBean = new KickOffInfo();
        authBean.setCommand(6);
        authBean.setPacketId(BaseBean.getUUId());
        authBean.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        authBean.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        authBean.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        authBean.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        // The sender's terminal is sent as an ordinal, but the target terminal uses its getValue()
        // code.
        authBean.setTargetTerminal(target.getTargetTerminal().getValue());
        authBean.setTime(BaseBean.getCurrentTime());
        ChatService.Factory.create().sendData(authBean, (bundle, rawBody) -> {
            if (bundle == null) {
                if (simCallBack != null) {
                    simCallBack.onError(307, "服务器返回为空");
                }
                return;
            }
            int code = bundle.getCode();
            String info = bundle.getMessage();
            // Without a callback the reply is dropped after the null-reply check.
            if (simCallBack == null) {
                return;
            }
            if (code == 200) {
                simCallBack.onSuccess();
            } else {
                simCallBack.onError(code, info);
            }
        });
    }


    /**
     * 当前登录账号
     */
    public String getAccount() {
        return ConfigProvider.getInstance().getLoginConfig().getAccount();
    }

    public boolean isInitialed() {
        // Reports the channel's init state, not whether login succeeded.
        return ChannelManager.getInstance().isInit();
    }

    /**
     * 状态回调
     *
     * @param state
     */
    private void stateChanged(SIMConnectListener.ConnectState state, SIMResult result) {
        // State is not stored; with no listener the event is lost.
        if (connectListener != null) {
            connectListener.onConnectState(state, result);
        }
    }

    /**
     * 监听SDK连接状态、退出登录回调
     *
     * @param iConnectListener
     */
    public void setSIMConnectListener(SIMConnectListener iConnectListener) {
        this.connectListener = iConnectListener;
    }

    /**
     * 获取消息监听
     * @return
     */
    public SIMListener getSIMListener() {
        return chatReceiveListener;
    }

    /**
     * 监听所有消息
     *
     * @param chatReceiveListener
     */
    public void setSIMListener(SIMListener chatReceiveListener) {
        this.chatReceiveListener = chatReceiveListener;
    }

    /**
     * 获取会话管理对象
     */
    public SIMSessionManager getSessionManager() {
        // Returns the session manager singleton; nothing here ties it to login state.
        return SIMSessionManager.getInstance();
    }

    /**
     * set log，设置日志回调，可为null
     */
    public void setLog(ILog log) {
        this.log = log;
    }

    /**
     * get log，返回log。
     *
     * @return
     */
    public ILog getLog() {
        return this.log;
    }


}
