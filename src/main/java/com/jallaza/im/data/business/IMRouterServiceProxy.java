/*
 * Implements IMRouterService as a lazily created singleton. It parses the JSON config with
 * ImDataConfig, builds messages through BusinessDataReceiver and delegates subscription and
 * dispatch to the BusinessDataMonitor singleton. Forwarding runs on the caller's thread. Sending
 * builds the message and then sends or saves it on a three-thread pool, and logs the result on the
 * main thread. Pending send work is tracked in a CompositeDisposable so that release can cancel it
 * and shut the pool down.
 */
package com.jallaza.im.data.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class IMRouterServiceProxy implements IMRouterService {

    private static final String TAG = "IMRouterServiceProxy";

    private static volatile IMRouterServiceProxy sInstance;

    /**
     * Holds every sendMessage subscription so that release can dispose any still running.
     */
    private CompositeDisposable mDisposable;

    private final ExecutorService mExecutors = Executors.newFixedThreadPool(3, "IMRS-pool");

    private BusinessDataReceiver mBusinessDataReceiver;
    private BusinessDataMonitor mBusinessDataMonitor;

    private IMRouterServiceProxy() {
        mBusinessDataReceiver = new BusinessDataReceiver();
        mBusinessDataMonitor = BusinessDataMonitor.getInstance();
        mDisposable = new CompositeDisposable();
    }

    public static IMRouterServiceProxy getInstance() {
        if (sInstance == null) {
            synchronized (IMRouterServiceProxy.class) {
                if (sInstance == null) {
                    sInstance = new IMRouterServiceProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * 转发消息数据
     */
    @Override
    public void forwardMessage(Context context, String config, String extra) {
        // Runs synchronously. An empty or unparsable config, or a type for which no message is
        // built, returns without opening anything; otherwise the built message is handed to
        // ForwardActivity.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        ImDataConfig dataConfig = ImDataConfig.fromMessage(config);
        if (dataConfig == null) {
            return;
        }
        Message message = mBusinessDataReceiver.toMessage(context, dataConfig, extra);
        if (message == null) {
            return;
        }
        // 转发分享消息结果
        ForwardActivity.start(context, message);
    }

    /**
     * 发送消息数据
     */
    @Override
    public void sendMessage(Context context, String config, String extra) {
        XLog.d(TAG, "ImDataConfig:" + config + "/n" + "extraData:" + extra);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        ImDataConfig dataConfig = ImDataConfig.fromMessage(config);
        if (dataConfig == null) {
            return;
        }

        // Both the message and the text message are built inside the Single, so the
        // SendMessageUtil work runs on the pool rather than on the calling thread.
        Disposable disposable = Single.<Pair<Message, ImTextMessage>>create(emitter -> {
            Message message = mBusinessDataReceiver.toMessage(context, dataConfig, extra);
            ImTextMessage imTextMessage = mBusinessDataReceiver.toImTextMessage(context,
                    dataConfig);
            emitter.onSuccess(new Pair<>(message, imTextMessage));
        })
                .map(msgPair -> {
                    Message message = msgPair.first;
                    if (message != null) {

                        // isSend is true when the config omits it. When it is false, the message
                        // gets a fresh random UUID as its id and is saved locally instead of sent.
                        // A null message, as for an unsupported type, yields false, which is only
                        // logged.
                        if (dataConfig.isSend()) {
                            mBusinessDataReceiver.sendMessage(context, message, msgPair.second);
                        } else {
                            message.setMessageId(UUID.randomUUID().toString());
                            mBusinessDataReceiver.saveMessage(context, message);
                        }
                        return true;
                    } else {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.from(mExecutors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> XLog.i(TAG, "sendMessage:" + String.valueOf(success)),
                        e -> XLog.e(TAG, e)
                );
        mDisposable.add(disposable);
    }


    // 注册 ConnectableObservable 该对象的返回结果，对应的是 ImDataProvider 对应的json字符串，
    // 以及 message 对应的业务数据
    @Override
    public ConnectableObservable<Pair<String, String>> imRegister(Integer mgsType) {
        return mBusinessDataMonitor.imRegister(mgsType);
    }

    @Override
    public void imUnRegister(ConnectableObservable<Pair<String, String>> connectableObservable) {
        mBusinessDataMonitor.imUnRegister(connectableObservable);
    }

    @Override
    public void sendBusinessData(Message message) {
        mBusinessDataMonitor.emitterBusinessData(message);
    }

    @Override
    public void release() {
        // Clearing the static reference makes the next getInstance build a new proxy with its own
        // pool; after shutdown this instance's pool accepts no new tasks. Registrations held by
        // BusinessDataMonitor are left untouched.
        sInstance = null;
        mDisposable.clear();
        mExecutors.shutdown();
    }
}
