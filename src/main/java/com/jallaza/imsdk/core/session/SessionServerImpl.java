/*
 * Process-wide session controller that brings the socket up or down and stores the connection
 * state and a network flag. It switches the message layer (ChatService) and the control layer
 * (ControlService) on or off only when their flags change, and it runs a bounded reconnection
 * loop. retryConnection reads stored credentials from SIMManager. An RxJava interval then calls
 * realReConnection on a timer until the attempt limit is reached, after which stopRetryConnection
 * clears the retry flag and cancels the timer. The flags are plain fields, and only
 * retryConnection and realReConnection are synchronized.
 */
package com.jallaza.imsdk.core.session;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.system.RelatedUsers;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.listener.InitListener;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMConnectListener.ConnectState;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.control.ControlService;
import com.jallaza.imsdk.core.socket.SocketService;
import com.jallaza.imsdk.util.GIMLog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionServerImpl implements SessionService {


    /**
     * Login attempts per retry run.
     */
    private static final int RE_TRY_SUM = 5;
    /**
     * Milliseconds between attempts; with five attempts, logins fire at 0, 3, 6, 9 and 12 seconds
     * and the run stops at 15.
     */
    private static final int INTERVAL = 3 * 1000;

    private final String TAG = SessionServerImpl.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SessionServerImpl instance = null;

    /**
     * Starts true, so checkClientConnect passes the network check until setNetworkOk(false) is
     * called.
     */
    private boolean isNetworkOk = true;            //本地网络是否可以正常运行
    private boolean isRetryState = false;        //是否正在重连
    /**
     * Last value applied by setServerConnect; because it starts false, the first
     * setServerConnect(true) starts ChatService.
     */
    private boolean mServerConnect = false;        //是否建立网络连接
    private boolean mSessionControl = false;        //是否生成控制层
    private int reTtyCount = 0;                    //重试次数
    private ConnectState mState = ConnectState.NONE;    //链接状态
    /**
     * Holds the timer subscription of the current retry run so stopRetryConnection can cancel it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public static SessionServerImpl getInstance() {
        if (instance == null) {
            synchronized (SessionServerImpl.class) {
                if (instance == null) {
                    instance = new SessionServerImpl();
                }
            }
        }
        return instance;
    }


    private SessionServerImpl() {
    }

    @Override
    public void initSession(InitListener mListener) {
        // Only delegates socket setup to SocketService, passing the listener through unchanged.
        GIMLog.i(TAG, "[initSession]");
        SocketService.Factory.create().initSocket(mListener);
    }

    @Override
    public void releaseSession() {
        GIMLog.i(TAG, "[releaseSession]");
        SocketService.Factory.create().releaseSocket();    //释放socket
    }

    /**
     * 定义上行消息服务
     */
    @Override
    public void setServerConnect(boolean mServerConnect) {
        // Repeated calls with the same value return here, so ChatService start and stop each run
        // once per change of value.
        if (this.mServerConnect == mServerConnect) {
            return;
        }
        if (!mServerConnect) {
            ChatService.Factory.create().stop();    //结束消息服务层
            GIMLog.e(TAG, "【IMCORE】关闭消息接收");
        } else {
            ChatService.Factory.create().start();    //生成消息服务层
            GIMLog.e(TAG, "【IMCORE】打开消息接收");
        }
        // Updated only after the start or stop call returns; if that call throws, the old value
        // stays and the next call with the new value tries again.
        this.mServerConnect = mServerConnect;
    }

    /**
     * 定义心跳控制层
     */
    @Override
    public void setSessionControl(boolean mSessionControl) {
        // Same change-only guard as setServerConnect; a second true does not restart the queues or
        // keep-alive.
        if (this.mSessionControl == mSessionControl) {
            return;
        }
        if (!mSessionControl) {
            ControlService.Factory.create().stop();        //结束控制层，停止 心跳
            GIMLog.e(TAG, "【IMCORE】关闭控制层（心跳）");
        } else {
            ControlService.Factory.create().start();    //生成控制层，上线、心跳
            GIMLog.e(TAG, "【IMCORE】打开控制层（心跳）");
        }
        this.mSessionControl = mSessionControl;
    }

    /**
     * 设置连接状态
     */
    @Override
    public void setConnectState(ConnectState mState) {
        this.mState = mState;
    }

    /**
     * 获取连接状态
     */
    @Override
    public ConnectState getConnectState() {
        return mState;
    }

    /**
     * 检查是否在线
     */
    @Override
    public SIMResult checkClientConnect() {
        // Checks run in order, so an uninitialized SDK reports 203 even when the network flag is
        // also false.
        if (!SIMManager.getInstance().isInitialed()) {
            return new SIMResult(203, "SDK初始化失败");
        }

        if (!isNetworkOk) {
            GIMLog.e(TAG, "【IMCORE】本地网络不能工作，send数据没有继续!");
            return new SIMResult(204, "本地网络不能工作，send数据没有继续!");
        }

        // Only initialization and the network flag are checked; mServerConnect and mState are not
        // consulted, so 208 does not confirm that a socket is open.
        return new SIMResult(208, "链路畅通");
    }


    /**
     * 返回本地网络是否可以正常工作
     *
     * @return true可以，否则无法工作
     */
    @Override
    public boolean isNetworkOk() {
        return isNetworkOk;
    }

    @Override
    public void setNetworkOk(boolean isNetworkOk) {
        this.isNetworkOk = isNetworkOk;

    }


    /**
     * 开始重连接
     */
    @Override
    public synchronized void retryConnection() {
        // isRetryState is set when a run starts and cleared only by stopRetryConnection, so
        // later calls are ignored until then.
        if (isRetryState) {
            GIMLog.i(TAG, "reLogin", "【IMCORE】正在进行重连，isRetryState：" + isRetryState);
            return;
        }
        // Credentials are read once here and captured by the timer lambda, so every attempt in a
        // run uses these same values.
        String account = SIMManager.getInstance().getAccount();
        String userSig = SIMManager.getInstance().getUserSig();
        String appId = SIMManager.getInstance().getAppId();
        List<RelatedUsers> relatedUsers = SIMManager.getInstance().getRelatedUsers();
        // Empty credentials end the call before isRetryState is set, so a later call can still
        // start a run; relatedUsers is passed on without a check.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(userSig) || TextUtils.isEmpty(appId)) {
            GIMLog.e(TAG, "reLogin", "【IMCORE】由于参数为空无法重新登录。account = " + account + "; userSig = " + (TextUtils.isEmpty(userSig) ? userSig : "***") + "; appId = " + appId);
            return;
        }
        GIMLog.i(TAG, "reLogin", "【IMCORE】即将进行重新登录");
        // Resets the counter for the new run; the lambda reads and increments this field, not a
        // local copy.
        reTtyCount = 0;
        isRetryState = true;
        // The first attempt fires at once because the initial delay is 0. take allows one emission
        // after RE_TRY_SUM attempts so the run ends through stopRetryConnection.
        Disposable disposable = Observable
                .interval(0, INTERVAL, TimeUnit.MILLISECONDS)
                .take(RE_TRY_SUM + 1)
                .subscribe(aLong -> {
                    GIMLog.i(TAG, "reLogin", "reLogin count = " + reTtyCount);
                    // With RE_TRY_SUM 5, ticks 0 to 4 log in, and tick 5 sees reTtyCount equal to
                    // 5 and ends the run.
                    if (reTtyCount < RE_TRY_SUM) {
                        realReConnection(account, userSig, relatedUsers);
                        reTtyCount++;
                    } else {
                        // Runs on the timer's thread; clearing mDisposable disposes this same
                        // subscription from inside its own callback.
                        stopRetryConnection();
                    }
                });
        // Added to the shared composite so any stopRetryConnection call can cancel the remaining
        // attempts early.
        mDisposable.add(disposable);
    }


    /**
     * Neither callback branch ends the run or touches reTtyCount, so attempts continue on schedule
     * after a success until stopRetryConnection is called.
     */
    private synchronized void realReConnection(String account, String userSig, List<RelatedUsers> relatedUsers) {
        isRetryState = true;
        SIMManager.getInstance().initLogin(account, userSig, relatedUsers, new SIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                GIMLog.e(TAG, "reLogin", "reLogin onError code = " + code + " ;desc= " + desc);

            }

            @Override
            public void onSuccess() {
                GIMLog.i(TAG, "reLogin", "reLogin onSuccess");
                SIMCallBack loginCallBack = SIMManager.getInstance().getLoginCallBack();
                // The stored login callback is notified only while isLoginHasInit is false and a
                // callback exists; errors are only logged.
                if (!SIMManager.getInstance().isLoginHasInit() && loginCallBack != null) {
                    loginCallBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void stopRetryConnection() {
        GIMLog.i(TAG, "stopRetryConnection", "【IMCORE】关闭重连状态，isRetryState：" + isRetryState);
        isRetryState = false;
        if (mDisposable != null) {
            // clear disposes every held subscription but keeps the container usable for the next
            // run, unlike dispose.
            mDisposable.clear();
        }
    }
}
