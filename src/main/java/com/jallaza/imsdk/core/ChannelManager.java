/*
 * Keeps one WebSocket-backed connection and republishes its physical state through a hot
 * observable that every other part subscribes to. init starts the listeners, heartbeat, QoS
 * queues, network broadcast and activity lifecycle, and release undoes them. connect subscribes
 * once to state changes and opens the socket. A FAILED state, a network change, a return to
 * foreground or a suspected dead link leads to reConnect, which schedules a timer whose delay
 * grows from 0 to 5 seconds, checks the network (and a ping after five failures) and calls connect
 * again only while requireConnect is set.
 */
package com.jallaza.imsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager;
import com.jallaza.imsdk.client.chat.SendCallbackManager;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.constans.Constants.PhysicsConnectState;
import com.jallaza.imsdk.client.listener.cache.IMCacheSource;
import com.jallaza.imsdk.client.manager.custom.CustomListener;
import com.jallaza.imsdk.client.manager.friendship.receive.FriendShipListener;
import com.jallaza.imsdk.client.manager.message.receive.MessageListener;
import com.jallaza.imsdk.client.manager.session.receive.SessionListener;
import com.jallaza.imsdk.client.manager.system.SystemListener;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.control.alive.KeepAliveManager;
import com.jallaza.imsdk.core.control.lifecycle.IMSDKActivityLifecycle;
import com.jallaza.imsdk.core.control.qos.queue.QosReceiveQue;
import com.jallaza.imsdk.core.control.qos.queue.QosSendQue;
import com.jallaza.imsdk.core.socket.SocketService;
import com.jallaza.imsdk.core.socket.web.WebSocketImpl;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.NetworkUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 连接管理类
 *
 */
public class ChannelManager {
    private static final String TAG = "ChannelManager";
    private SocketService mSocketService;
    private Disposable mStateDisposable;
    private Emitter<PhysicsConnectState> mStateEmitter;
    private ConnectableObservable<PhysicsConnectState> mStateListener;
    /**
     * Pending reconnect timer; stopReconnect disposes it before each new one is scheduled, so a
     * new request replaces the old one.
     */
    private Disposable reConnectDisposable;
    private boolean isInit;

    /**
     * Set by onGroundChanged; while true, reConnect and onFackconnect return at once.
     */
    private boolean isBackground;

    private String loginAccount;
    private boolean isNetOk;
    /**
     * 上一次连接成功，又马上异常的时候需要执行一下重连
     */
    private boolean fakeConnectFlag;
    /**
     * 发送socket的实时状态
     */
    private PhysicsConnectState mConnectState = PhysicsConnectState.STATE_NONE;

    /**
     * True after connect and false after release; a scheduled reconnect only calls connect while
     * it is true, so release stops further attempts.
     */
    private boolean requireConnect;
    /**
     * Counts FAILED states since the last OPEN; from 5 on, a reconnect first pings the server host
     * and waits another round if the ping fails.
     */
    private int failedTimes;

    /**
     * Double-checked locking; INSTANCE is volatile, so the second null check inside the lock sees
     * a fully built object.
     */
    public static ChannelManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelManager();
                }
            }
        }
        return INSTANCE;
    }

    private static volatile ChannelManager INSTANCE = null;

    private ChannelManager() {
        // publish() makes the stream hot, and connect() subscribes upstream at once on this
        // thread, which runs this lambda. mStateEmitter and mSocketService are therefore set
        // before the constructor returns. Subscribers only see states emitted after they
        // subscribe.
        mStateListener = Observable.<PhysicsConnectState>create(emitter -> {
            mStateEmitter = emitter;
            mSocketService = new WebSocketImpl(emitter);
        }).publish();
        mStateListener.connect();
    }


    /**
     * The isInit guard keeps repeated calls from registering the broadcast receiver and lifecycle
     * callbacks twice.
     */
    public synchronized void init() {
        GIMLog.i(TAG, "init..." + isInit);
        if (!isInit) {
            SystemListener.getInstance().init();
            MessageListener.getInstance().init();
            SessionListener.getInstance().init();
            FriendShipListener.getInstance().init();
            CustomListener.getInstance().init();
            KeepAliveManager.getInstance().start();
            QosSendQue.getInstance().start();
            QosReceiveQue.getInstance().start();
            // 注册网络通知广播
            IntentFilter filter = new IntentFilter();
            // Each connectivity broadcast ends in onNetworkConnect or onNetworkDisconnect.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            ConfigProvider.getInstance().getContext().registerReceiver(networkConnectionStatusBroadcastReceiver, filter);
            lifecycle.calibration();
            ConfigProvider.getInstance().getContext().registerActivityLifecycleCallbacks(lifecycle);
            isInit = true;
        }
    }

    public synchronized void release() {
        GIMLog.i(TAG, "release...");
        // Cleared before anything else, so a timer that still fires or a later FAILED state won't
        // reopen the socket.
        requireConnect = false;
        stopReconnect();
        mSocketService.releaseSocket();
        // Emitted before the subscription is disposed, so the subscriber still records CLOSED in
        // mConnectState.
        mStateEmitter.onNext(PhysicsConnectState.STATE_CLOSED); //监听断开链接事件
        if (null != mStateDisposable) {
            mStateDisposable.dispose();
            mStateDisposable = null;
        }
        // Teardown of what init started happens only if init ran; the socket is released either
        // way.
        if (isInit) {
            ReceiveCallbackManager.getInstance().clear();
            SendCallbackManager.getInstance().clear();
            IMCacheSource.getInstance().clear();
            QosSendQue.getInstance().stop();
            QosReceiveQue.getInstance().stop();
            KeepAliveManager.getInstance().stop();
            ConfigProvider.getInstance().getContext().unregisterReceiver(networkConnectionStatusBroadcastReceiver);
            ConfigProvider.getInstance().getContext().unregisterActivityLifecycleCallbacks(lifecycle);
            isInit = false;
        }
    }

    public boolean isInit() {
        return isInit;
    }

    public synchronized void connect(String account) {
        // Does nothing before init. Example: while OPEN with loginAccount "a", connect("a") or
        // connect("") returns here, but connect("b") reopens the socket.
        if (!isInit) return;
        requireConnect = true;
        if ((mConnectState == PhysicsConnectState.STATE_OPEN || mConnectState == PhysicsConnectState.STATE_OPENING) && (TextUtils.isEmpty(account) || account.equals(this.loginAccount))) {
            //已经连接成功, 不需要再连接
            return;
        }
        // Subscribes only once; release sets the field back to null so the next connect subscribes
        // again.
        if (null == mStateDisposable) {
            mStateDisposable = mStateListener.subscribe(physicsConnectState -> {
                GIMLog.d(TAG, "physicsConnectState = " + physicsConnectState);
                mConnectState = physicsConnectState;
                if (physicsConnectState == PhysicsConnectState.STATE_OPEN) {
                    //连接成功
                    failedTimes = 0;
                    // Resets the backoff, so the next failure reconnects with no delay.
                    reconnectInterval = 0;
                    ChatService.Factory.create().start();
                } else if (physicsConnectState == PhysicsConnectState.STATE_FAILED) {
                    // The failure is counted before reConnect runs, so the ping check sees the new
                    // count.
                    failedTimes++;
                    //连接失败
                    reConnect(false);
                }
            });
        }
        // Stored before opening, because reconnects and failed sends call connect with this value.
        this.loginAccount = account;
        mSocketService.openSocket();
    }

    public ConnectableObservable<PhysicsConnectState> getStateListener() {
        return mStateListener;
    }

    public PhysicsConnectState getConnectState() {
        return mConnectState;
    }


    /**
     * 在 reconnect 中调用
     *
     * @return 网络是否OK
     */
    public boolean checkNet() {
        // Asks the system at call time instead of trusting the value set by the broadcast.
        isNetOk = NetworkUtils.isNetworkAvailable(ConfigProvider.getInstance().getContext());
        return isNetOk;
    }


    /**
     * 网络连接回调
     */
    private void onNetworkConnect() {
        isNetOk = true;
        // Passing true resets the backoff, so a restored network reconnects at once.
        reConnect(true);
    }


    /**
     * 网络断开回调
     */
    public void onNetworkDisconnect() {
        isNetOk = false;
    }


    /**
     * Returns code 4 for empty data, 202 when the socket isn't OPEN, 3 when the send fails and 0
     * on success.
     */
    public SIMResult sendData(String data) {
        GIMLog.d(TAG, "【IMCORE】send " + data);
        if (TextUtils.isEmpty(data)) {
            return new SIMResult(4, "数据为空");
        }
        if (mConnectState != PhysicsConnectState.STATE_OPEN) {
            GIMLog.w(TAG, "sdk init state:" + isInit + "; connect state:" + mConnectState);
            return new SIMResult(202, "socket未连接 " + mConnectState);
        }
        boolean success = mSocketService.sendData(data);
        GIMLog.d(TAG, "【IMCORE】send " + (success ? "success" : "failed"));
        if(!success){
            // On a failed send, the socket is released and connect runs again with the stored
            // account.
            mSocketService.releaseSocket();
            connect(loginAccount);
        }
        return success ? new SIMResult(0, "发送数据成功") : new SIMResult(3, "发送数据失败");
    }


    /**
     * 开始接收数据
     */
    public void startReceive(ReceiveCallBack callBack) {
        if (null == callBack) return;
        // When not OPEN, code 206 is reported to the callback, but the method doesn't return, so
        // the callback is still handed to the socket service.
        if (mConnectState != PhysicsConnectState.STATE_OPEN) {
            GIMLog.e(TAG, "【IMCORE】receive数据失败，socket state=" + mConnectState);
            callBack.onReceive(Pair.create(206, "socket 未连接"));
        }
        mSocketService.startReceive(callBack);
    }


    public void stopReceive() {
        mSocketService.stopReceive();
    }


    public interface ReceiveCallBack {
        void onReceive(Pair<Integer, String> codeAndMessage);
    }

    /*重连的线程池*/
    private ExecutorService reconnectExcutors = Executors.newFixedThreadPool(2);

    /*重连相关*/
    public void reConnect(boolean isNetChange) {
        GIMLog.w(TAG, "reConnect " + System.currentTimeMillis());
        if(isBackground){
            //后台不进行重连
            return;
        }
        stopReconnect();
        // getReconnectInterval is read here, so every call, including the retries inside the
        // callback, moves the backoff one step forward.
        reConnectDisposable = Single.timer(getReconnectInterval(isNetChange), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(reconnectExcutors))
                .subscribe(s -> {
                    // A suspected dead link that still reports OPEN is released before the checks
                    // below decide whether to connect.
                    if (mConnectState == PhysicsConnectState.STATE_OPEN && fakeConnectFlag) {
                        GIMLog.w(TAG, "reConnect release socket");
                        mSocketService.releaseSocket();
                    }
                    // With no network, another attempt is scheduled with the next, longer delay
                    // instead of connecting.
                    if (!checkNet()) {
                        GIMLog.w(TAG, "reConnect net is not connect!");
                        reConnect(false);
                    } else {
                        GIMLog.w(TAG, "reConnect net is connect! Socket state is " + mConnectState);
                        if(failedTimes>= 5 && !NetworkUtils.isAvailableByPing(ConfigProvider.getInstance().getSDKConfig().getTcpServerHost())){
                            reConnect(false);
                            return;
                        }
                        // Skips a connection that is open or opening, and any connection after
                        // release.
                        if (mConnectState != PhysicsConnectState.STATE_OPEN && mConnectState != PhysicsConnectState.STATE_OPENING && requireConnect) {
                            connect(loginAccount);
                        }
                    }
                });
    }

    private void stopReconnect() {
        if (null != reConnectDisposable) {
            reConnectDisposable.dispose();
        }
    }


    private int reconnectInterval = 0;

    /**
     * Returns the current value, then steps it up, capped at 5. After a reset, successive calls
     * return 0, 1, 2, 3, 4, 5, 5, ... seconds. A true argument resets it to 0 first.
     */
    private int getReconnectInterval(boolean isNetChange) {
        if (isNetChange) reconnectInterval = 0;
        int temp = reconnectInterval;
        if (reconnectInterval < 5) {
            reconnectInterval++;
        }
        return temp;
    }

    /**
     * On return to foreground, the failure count is cleared, a reconnect is tried at once and a
     * heartbeat is forced.
     */
    public void onGroundChanged(boolean isBackground) {
        this.isBackground = isBackground;
        if (!isBackground) {
            failedTimes = 0;
            reConnect(true);
            KeepAliveManager.getInstance().beat(true);
        }
    }

    /**
     * desc 上一次连接成功不应该又失败，判定有假连接的可能性(即如果连接成功后 未收到心跳应答的情况)
     */
    public void onFackconnect(boolean isFak) {
        if(isBackground){
            return;
        }
        this.fakeConnectFlag = isFak;
        if (isFak) {
            reConnect(true);
        }
    }

    /**
     * desc 网络断开和连接的广播
     */
    private BroadcastReceiver networkConnectionStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                GIMLog.w(TAG, "【IMCORE】【本地网络通知】网络已连接!");
                onNetworkConnect();
            } else {
                GIMLog.w(TAG, "【IMCORE】【本地网络通知】检测本地网络连接断开了!");
                onNetworkDisconnect();
            }
        }
    };


    /**
     * Registered in init and unregistered in release.
     */
    private IMSDKActivityLifecycle lifecycle = new IMSDKActivityLifecycle();

}
