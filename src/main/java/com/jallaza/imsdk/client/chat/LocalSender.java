/*
 * Sends beans asynchronously: on a three-thread pool it stores the listener under the packet id,
 * records the packet in the QoS queue and writes the JSON through ChannelManager, then on the
 * Android main thread it decides the outcome. A nonzero send code reports failure at once and
 * drops the stored listener; code 0 hands the packet to QosSendQue to wait for the remote
 * acknowledgement.
 */
package com.jallaza.imsdk.client.chat;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.listener.ChatSendListener;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.core.control.qos.queue.QosSendQue;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description: 消息发送类
 * 通过ChannelManager发送数据包, 异步接收结果
 */
class LocalSender {
    private final String TAG = LocalSender.class.getSimpleName();
    /**
     * At most three sends use the channel at once; further ones wait in the pool's queue.
     */
    private final ExecutorService mExecutors = Executors.newFixedThreadPool(3);
    private CompositeDisposable mDisposables = new CompositeDisposable();


    void sendData(BaseBean baseBean, ChatSendListener listener) {
        // A null bean fails at once with code 207 on the caller's thread and never reaches the
        // pool.
        if (baseBean == null) {
            if (listener != null) {
                listener.onSendMessageComplete(new SIMResult(207, "参数为null"), "参数为null");
            }
            return;
        }
        // Serialized once on the caller's thread, so the same string is sent, logged and handed to
        // the listener.
        String data = DataConvertUtil.toJson(baseBean);
        Disposable disposable = Single.create((SingleOnSubscribe<SIMResult>) emitter -> {
            String packetId = baseBean.getPacketId();
            // The listener is stored before the write, so it is already in place when the send
            // returns; without a packet id none is stored.
            if (!TextUtils.isEmpty(packetId) && listener != null) {
                SendCallbackManager.getInstance().putListener(packetId, listener);
            }
            // Recorded in the QoS cache for every send, including ones with no listener or packet
            // id.
            QosSendQue.getInstance().putCache(baseBean.getCommand(), baseBean.getPacketId());
            SIMResult sendResult = ChannelManager.getInstance().sendData(data);
            emitter.onSuccess(sendResult);
        }).subscribeOn(Schedulers.from(mExecutors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int code = result.getCode();
                    GIMLog.i(TAG, "sendData data code:" + code + " sendData data:" + data);
                    // Without a listener only the log line runs, and the packet stays in the QoS
                    // cache.
                    if (listener == null) {
                        return;
                    }
                    // 处理QOS本身消息
                    if (QosSendQue.getInstance().processLocalResult(result, baseBean, listener)) {
                        return;
                    }
                    // A 0 code does not complete the listener here; QosSendQue takes it to wait
                    // for the remote acknowledgement.
                    if (code != 0) {
                        listener.onSendMessageComplete(result, data);
                        // 报错则将监听清除掉，防止内存泄露
                        String packetId = baseBean.getPacketId();
                        if (!TextUtils.isEmpty(packetId)) {
                            SendCallbackManager.getInstance().removeListener(packetId);
                        }
                    } else {
                        // 等待消息结果回调
                        QosSendQue.getInstance().waittingRemoteAck(baseBean, listener);
                    }
                }, throwable -> GIMLog.i(TAG, "sendData data throwable:" + throwable.getMessage()));
        // Kept so stop can dispose sends that are still pending.
        mDisposables.add(disposable);
    }

    /**
     * 关闭服务
     */
    void stop() {
        // Disposes every tracked send, so pending ones never call back their listener; clear
        // leaves the container usable for later sends.
        mDisposables.clear();
    }
}
