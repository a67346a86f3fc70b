/*
 * Wraps IM SDK initialization, login, logout and connection callbacks, and republishes the
 * connection state to the app. The SDK reports connection changes through onConnectState. There
 * they are mapped to ConnectStateProxy, stored as the current state and pushed through a hot
 * ConnectableObservable that callers reach via getConnectStateObservable. loginIM initializes the
 * SDK and registers this object and IMChattingProxy as listeners, which must happen before any
 * state arrives. logout disposes the stream and clears the singleton, so the next getInstance
 * builds a new proxy with a new stream.
 */
package com.jallaza.im.data.remote.sdkproxy;

import com.jallaza.im.data.remote.NetSignGenerator;
import com.jallaza.im.data.remote.ReadMessageCache;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.imsdk.client.bean.system.RelatedUsers;
import com.jallaza.imsdk.client.config.SDKConfig;
import com.jallaza.imsdk.client.listener.SIMConnectListener;
import com.jallaza.imsdk.client.manager.message.send.SIMMessageManager;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.util.GIMLog;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBAccountBean;
import com.briroza.platform.framework.utils.ImSdkLog;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.path.LibPush;
import com.peldetor.provide.PushManagerProvider;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.List;

public class SDKCoreProxy implements SIMConnectListener {
    public static final String TAG = "SDKCoreProxy";

    private static SDKCoreProxy sInstance;

    /**
     * Current state read by isLoginIM and loginIM; starts as NONE and changes only in
     * connectStateChanged and logout.
     */
    private ConnectStateProxy mConnectState = ConnectStateProxy.NONE;

    /**
     * Captured when the published stream is connected; connectStateChanged pushes every state
     * through it.
     */
    private Emitter<ConnectStateProxy> mConnectStateEmitter;
    private ConnectableObservable<ConnectStateProxy> mConnectStateObservable;
    private Disposable mConnectStateConnection;
    int platform;

    private ConversationUserCase mConversationUserCase;

    private SDKCoreProxy() {
        initConnectStateObservable();
        mConversationUserCase = new ConversationUserCase();
    }

    /**
     * Created lazily under a class lock; release sets it back to null, so a later call creates a
     * fresh instance.
     */
    public static SDKCoreProxy getInstance() {
        if (sInstance == null) {
            synchronized (SDKCoreProxy.class) {
                if (sInstance == null)
                    sInstance = new SDKCoreProxy();
            }
        }
        return sInstance;
    }

    /**
     * Connecting right away subscribes the shared upstream, which runs the create lambda and
     * stores the emitter, so states can be pushed before anyone subscribes; late subscribers see
     * only states emitted after they join.
     */
    private void initConnectStateObservable() {
        mConnectStateObservable = Observable.create((ObservableEmitter<ConnectStateProxy> emitter) -> {
            mConnectStateEmitter = emitter;
        }).publish();
        mConnectStateConnection = mConnectStateObservable.connect();
    }

    /**
     * The stored state is updated before emitting, so a subscriber that calls getConnectState sees
     * the new value.
     */
    public void connectStateChanged(ConnectStateProxy state) {
        XLog.i(TAG, "connectStateChanged : " + state.toString());
        mConnectState = state;
        mConnectStateEmitter.onNext(state);
    }

    public ConnectStateProxy getConnectState() {
        XLog.i(TAG, "[getConnectState]" + mConnectState);
        return mConnectState;
    }


    public boolean isLoginIM() {
        return mConnectState == ConnectStateProxy.CONNECT_SUCCESS;
    }

    SIMMessageManager getChatManager() {
        return SIMMessageManager.getInstance();
    }

    public ConnectableObservable<ConnectStateProxy> getConnectStateObservable() {
        return mConnectStateObservable;
    }

    public void loginIM(String userId, String token, String uid) {

        XLog.i(TAG, "[loginIM]:userId---" + userId);
        // Does nothing while connected; otherwise it initializes and logs in again, for example
        // after CONNECT_FAILED.
        if (mConnectState != ConnectStateProxy.CONNECT_SUCCESS) {
            initSdk();
            realLogin(userId, token, uid);
        }

    }

    /**
     * The SDK is initialized once, as reported by isInitialed, with app id "1" and server
     * addresses from ServerConfig; the listeners are set on every call so they point at the
     * current instances.
     */
    public void initSdk() {
        if (!SIMManager.getInstance().isInitialed()) {
            XLog.i(TAG, "[initSdk] appId=1;http:" + ServerConfig.getImHttpIp() + ";tcp:" + ServerConfig.getImIp() + ":" + ServerConfig.getImPort());
            SIMManager.getInstance().init(BaseApplication.getInstance(),
                    "1", new SDKConfig.Builder()
                            .setHttpServer(ServerConfig.getImHttpIp())
                            .setTcpServerHost(ServerConfig.getImIp())
                            .setTcpServerPort(ServerConfig.getImPort())
                            .create());
            SIMManager.getInstance().setLog(new ImSdkLog());
        }
        SIMManager.getInstance().setSIMListener(IMChattingProxy.getInstance());
        SIMManager.getInstance().setSIMConnectListener(this);
    }

    private void realLogin(String uid, String token, String imno)  {
        XLog.i(TAG, "[realLogin]");
        List<RelatedUsers> relates = getRelatedUsers();
        SIMManager.getInstance().login(uid, token, imno, relates);
    }

    // 无关联账号时返回null
    private List<RelatedUsers> getRelatedUsers() {
        List<RelatedUsers> relates = null;
        List<SBAccountBean> relateAccounts = CommonHelper.getRelateAccounts();
        if (relateAccounts != null && !relateAccounts.isEmpty()) {
            relates = new ArrayList<>();

            // Each related account becomes a RelatedUsers with its IM number as user id and the
            // same app id "1" used at init.
            for (SBAccountBean bean : relateAccounts) {
                RelatedUsers rs = new RelatedUsers();
                rs.setUserId(bean.getImNo());
                rs.setAppId("1");
                relates.add(rs);
            }
        }
        return relates;
    }

    public void logout() {
        XLog.i(TAG, "[logout]");
        SIMManager.getInstance().logout();
        // The state is set directly without emitting, and release then disposes the stream, so
        // subscribers receive no final state from logout.
        mConnectState = ConnectStateProxy.CONNECT_FAILED;
        XLog.i(TAG, "[onLogout]" + mConnectState);
        release();
    }

    public void release() {
        mConnectStateConnection.dispose();
        sInstance = null;
    }

    @Override
    public void onConnectState(ConnectState state, SIMResult SIMResult) {
        GIMLog.i(TAG, "onConnectState" + state + "\nECError" + SIMResult);
        if (state == ConnectState.CONNECT_FAILED) {
            connectStateChanged(ConnectStateProxy.CONNECT_FAILED);
            ReadMessageCache.clear();
        } else if (state == ConnectState.CONNECTING) {
            connectStateChanged(ConnectStateProxy.CONNECTING);
        } else {
            connectStateChanged(ConnectStateProxy.CONNECT_SUCCESS);
            //重新获取签名
            NetSignGenerator.getInstance().update();
            //联网成功拉取一下会话列表
            mConversationUserCase.resetConversationsFetchSign(false);
            mConversationUserCase.fetchConversationList();
            //拉取最后一分钟视频通话
            IMChattingProxy.getInstance().fetchLastOneMinuteVideoMsgs();
            uploadDevice();
        }

    }

    /**
     * Finds the push upload provider through LibPush navigation and casts it to
     * PushManagerProvider.
     */
    private void uploadDevice() {
        ((PushManagerProvider) LibPush.INSTANCE.obtainPushmanagerUploadProvide().navigation()).uploadDevice();
    }

    public enum ConnectStateProxy {
        /* 连接之前  */
        NONE,
        /* 初始化sdk  */
        INIT_SDK,
        /* 初始化sdk 失败 */
        INIT_FAIL,
        /* 连接成功 */
        CONNECT_SUCCESS,
        /* 正在连接 */
        CONNECTING,
        /* 连接失败 */
        CONNECT_FAILED,
        /* 验证失败 */
        VERIFY_FAIL,
        /* 被踢下线 */
        KICK_OFF;


        /**
         * Enum constants are singletons, so a message set on one constant is seen by every holder
         * of that constant.
         */
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Kept for getPlatform and also passed on to the SDK.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
        SIMManager.getInstance().setPlatform(platform);
    }

    /**
     * 默认0
     */
    public int getPlatform() {
        return platform;
    }

}
