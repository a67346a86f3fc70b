/*
 * Lets business code observe app messages by type. Each imRegister call creates a hot,
 * already-connected ConnectableObservable filed under a message type. emitterBusinessData then
 * pushes a pair of message-metadata JSON and business content to every observable registered for
 * that message's type. The singleton keeps two maps, type to observables and observable to its
 * emitter, which imRegister fills and imUnRegister empties. All three methods are synchronized on
 * the instance, so the maps and the shared mEmitter field are touched by one thread at a time.
 */
package com.jallaza.im.data.business;

import android.util.Pair;

import com.jallaza.im.common.utils.BusinessDataUtil;
import com.jallaza.im.data.persistence.Message;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDataMonitor {

    private static final String TAG = "BusinessDataMonitor";

    private static volatile BusinessDataMonitor sInstance;

    // 管理业务线对该类型数据观测的registerId， 单个业务线可以多次注册
    private Map<Integer, List<ConnectableObservable<Pair<String, String>>>> mObservableContainer;

    // 业务数据通过ObservableEmitter推送到观测者RxJava2对象中
    private Map<ConnectableObservable<Pair<String, String>>, Emitter<Pair<String, String>>>
    mEmitterContainer;

    private BusinessDataMonitor() {
        mObservableContainer = new HashMap<>();
        mEmitterContainer = new HashMap<>();
    }

    public static BusinessDataMonitor getInstance() {
        if (sInstance == null) {
            synchronized (BusinessDataMonitor.class) {
                if (sInstance == null) {
                    sInstance = new BusinessDataMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Scratch slot that the create lambda writes during connect(). imRegister reads it right
     * afterwards to pair the new observable with its emitter, so it only holds a meaningful value
     * inside that synchronized call.
     */
    private Emitter<Pair<String, String>> mEmitter;

    public synchronized ConnectableObservable<Pair<String, String>> imRegister(int mgsType) {
        // publish().connect() subscribes to the source at once and on this thread, which runs the
        // lambda and fills mEmitter before the maps are updated below. Values emitted before a
        // caller subscribes are not replayed to that caller.
        ConnectableObservable<Pair<String, String>> connectableObservable = Observable.<Pair<String, String>>create(e ->
                mEmitter = e).publish();
        connectableObservable.connect();

        // 维护单个key多个value
        List<ConnectableObservable<Pair<String, String>>> connectableObservables =
                mObservableContainer.get(mgsType);
        // An empty list left behind by imUnRegister is replaced with a new one here.
        if (connectableObservables == null || connectableObservables.isEmpty()) {
            connectableObservables = new ArrayList<>();
            connectableObservables.add(connectableObservable);
            mObservableContainer.put(mgsType, connectableObservables);
        } else {
            connectableObservables.add(connectableObservable);
        }
        // 维护多个key多个value
        mEmitterContainer.put(connectableObservable, mEmitter);
        return connectableObservable;
    }

    /**
     * 监听者取消订阅
     */
    public synchronized void imUnRegister(ConnectableObservable<Pair<String, String>>
                                                  connectableObservable) {
        if (connectableObservable == null) {
            return;
        }
        // 监听者在key-value容器中清除自己
        for (Map.Entry<Integer, List<ConnectableObservable<Pair<String, String>>>> entry :
                mObservableContainer.entrySet()) {
            List<ConnectableObservable<Pair<String, String>>> connectableObservables =
                    entry.getValue();
            connectableObservables.remove(connectableObservable);
        }
        mEmitterContainer.remove(connectableObservable);
    }

    /**
     * 发送相关业务数据给接收者
     */
    public synchronized void emitterBusinessData(Message message) {
        if (message == null) {
            XLog.e(TAG, "message == null");
            return;
        }
        XLog.i(TAG, "CustomerData:" + message.getCustomerData());
        int mgsType = message.getMsgType();
        String content = BusinessDataUtil.getBusinessData(message);
        if (content == null) {
            return;
        }
        List<ConnectableObservable<Pair<String, String>>> connectableObservables =
                mObservableContainer.get(mgsType);
        if (connectableObservables == null || connectableObservables.isEmpty()) {
            return;
        }
        // 发送内容content
        for (ConnectableObservable<Pair<String, String>> connectableObservable :
                connectableObservables) {
            // Observables without an emitter are skipped. A new ImDataProvider is filled and
            // serialized for each observable, so each one receives an equal but separate JSON
            // string as the first pair element, with the business content as the second.
            Emitter<Pair<String, String>> emitter = mEmitterContainer.get(connectableObservable);
            if (emitter != null) {
                ImDataProvider provider = new ImDataProvider();
                provider.setMessageId(message.getMessageId());
                provider.setMgsType(message.getMsgType());
                provider.setSender(message.getSender());
                provider.setCreateTime(message.getCreateTime());
                provider.setBoxType(message.getBoxType());
                provider.setTerminal(message.getTerminal());
                provider.setChannel(message.getChannel());
                provider.setCross(message.getCross());
                // 消息信息序列化为json后与业务数据content一起推送给观察者
                String messageConfig = new Gson().toJson(provider);
                emitter.onNext(new Pair<>(messageConfig, content));
            }
        }
    }

}
