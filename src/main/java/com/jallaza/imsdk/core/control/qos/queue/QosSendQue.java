/*
 * Retries outgoing packets whose command is in qosType, in two stages. In the first,
 * processLocalResult puts a packet that failed locally into messageQueue, and a 5-second interval
 * begun by start resends every queued entry through ChatService. In the second, waittingRemoteAck
 * schedules a 10-second timer that resends if the packet id is still in sendMessageCache (added by
 * putCache, dropped by removeCache), and processRemoteAck cancels that timer. start must run
 * first, because both stages return false while isStart is false.
 */
package com.jallaza.imsdk.core.control.qos.queue;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.constans.Constants;
import com.jallaza.imsdk.client.listener.ChatSendListener;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.GIMLog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * @description 发送QOS保障队列
 *
 */
public class QosSendQue {

    private final String TAG = "QosSendQue";

    /**
     * Three threads that run the ack timers scheduled in waittingRemoteAck.
     */
    private final ExecutorService mConfirmExecutors = Executors.newFixedThreadPool(3);

    /**
     * One minute: a locally failed entry older than this is resent even without an open
     * connection, and is dropped on its next failure.
     */
    private static final long RESEND_TIMES = 60 * 1000L;

    /**
     * Two minutes, counted from the first wait for a packet, since a reused entry keeps its
     * sendTime.
     */
    private static final long ACK_CONFIRM_RESEND_TIMES = 2 * 60 * 1000L;
    private static final int RESEND_INTERVAL = 5;
    private static final int ACK_CONFIRM_INTERVAL = 10;

    private static volatile QosSendQue instance;

    /**
     * Commands that get QoS handling; only command 20 here.
     */
    private List<Integer> qosType = Arrays.asList(20);

    /**
     * Locally failed packets by packet id; concurrent because the interval thread iterates it
     * without the class lock while synchronized methods change it.
     */
    private Map<String, QosSendMessage> messageQueue = new ConcurrentHashMap<>();

    /**
     * Plain map, read and written only inside synchronized methods.
     */
    private Map<String, QosSendMessage> ackConfirmMap = new HashMap<>();

    /**
     * Ids sent and not yet acknowledged; the timer thread reads it without the class lock, hence
     * the synchronized wrapper.
     */
    private Set<String> sendMessageCache = Collections.synchronizedSet(new HashSet<>());

    private Disposable disposable;

    private boolean isStart;

    private QosSendQue() {

    }

    public static QosSendQue getInstance() {

        if (instance == null) {
            synchronized (QosSendQue.class) {
                if (instance == null) {
                    instance = new QosSendQue();
                }
            }
        }
        return instance;
    }

    /**
     * 开启发送
     * 每隔5S检查队列并重发
     */
    public void start() {
        isStart = true;
        disposable = Observable.interval(RESEND_INTERVAL, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(tick -> {

                    // Every entry is checked on each 5-second tick. An entry queued 70 seconds ago
                    // is resent even while the connection is closed.
                    if (!messageQueue.isEmpty()) {
                        for (Map.Entry<String, QosSendMessage> entry : messageQueue.entrySet()) {
                            //连接正常或者已超过一分钟,进行重发
                            if (ChannelManager.getInstance().getConnectState() == Constants.PhysicsConnectState.STATE_OPEN
                                    || System.currentTimeMillis() - entry.getValue().sendTime > RESEND_TIMES) {
                                ChatService.Factory.create().sendData(entry.getValue().baseBean, entry.getValue().listener);
                            }
                        }
                    }
                });
    }

    /**
     * 当断开连接,重置对象
     */
    public void stop() {
        isStart = false;

        if (disposable != null) {
            disposable.dispose();
        }

        // Only the cache is cleared; messageQueue, ackConfirmMap and any pending ack timers are
        // left as they are.
        sendMessageCache.clear();
    }

    /**
     * 本地事务处理
     * 如果处理失败,进入重发阶段,并且重发一分钟
     * 如果超过一分钟,返回false,并且移除重发
     *
     * @param result       结果
     * @param baseBean     数据体
     * @param chatListener 发送接口回调
     * @return 是否进入重发队列
     */
    public synchronized boolean processLocalResult(SIMResult result, BaseBean baseBean, ChatSendListener chatListener) {
        if (!isStart) {
            return false;
        }

        //如果本地处理失败,并且是包含在需要失败保存的指令中
        if (result.getCode() != 0 && qosType.contains(baseBean.getCommand())) {
            // The first failure records sendTime; later failures for the same id keep that
            // original time.
            if (!messageQueue.containsKey(baseBean.getPacketId())) {
                messageQueue.put(baseBean.getPacketId(), new QosSendMessage(baseBean, chatListener));
            } else {
                //如果已超过一分钟,移除并不再重发
                if (System.currentTimeMillis() - messageQueue.get(baseBean.getPacketId()).sendTime >= RESEND_TIMES) {
                    messageQueue.remove(baseBean.getPacketId());
                    return false;
                }
            }
            return true;
        } else {
            //如果存在队列中,则做移除处理
            if (messageQueue.containsKey(baseBean.getPacketId())) {
                // Success clears a queued entry, so the interval stops resending it.
                messageQueue.remove(baseBean.getPacketId());
            }
        }

        return false;
    }

    /**
     * 远程处理正常,去除本地存储,
     *
     * @param packetId 包id
     */
    public synchronized void processRemoteAck(String packetId) {
        // Unknown ids are ignored, so a duplicate ack does nothing.
        if (ackConfirmMap.containsKey(packetId)) {
            Disposable disposable = ackConfirmMap.get(packetId).ackDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            ackConfirmMap.remove(packetId);
        }
    }


    /**
     * 等待回执阶段
     * 如果未收到回执,会自动重新发送
     * 如果等待远程超过两分钟,回调发送失败
     *
     * @param baseBean     数据体
     * @param chatListener 发送接口回调
     * @return 是否进入等待回执
     */
    public synchronized boolean waittingRemoteAck(BaseBean baseBean, ChatSendListener chatListener) {
        if (!isStart) {
            return false;
        }

        //只处理指定的消息
        if (qosType.contains(baseBean.getCommand())) {
            QosSendMessage qosSendMessage = null;

            //如果消息是重复接收到消息,只更新状态,不更新消息发送时间
            if (ackConfirmMap.containsKey(baseBean.getPacketId())) {
                qosSendMessage = ackConfirmMap.get(baseBean.getPacketId());
            } else {
                qosSendMessage = new QosSendMessage(baseBean, chatListener);
            }

            // Within two minutes a fresh 10-second timer is scheduled; on a reused entry it
            // replaces the previous ackDisposable without disposing it.
            if (System.currentTimeMillis() - qosSendMessage.sendTime < ACK_CONFIRM_RESEND_TIMES) {
                //定时任务,直到成功收到ack,如果没收到ack,重新发送一次
                qosSendMessage.ackDisposable = Single.timer(ACK_CONFIRM_INTERVAL, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.from(mConfirmExecutors))
                        .subscribe(tick -> {
                            //如果没收到ack,重新发送一次
                            if (sendMessageCache.contains(baseBean.getPacketId())) {
                                GIMLog.i(TAG, "no ack! resend " + baseBean.getPacketId());
                                ChatService.Factory.create().sendData(baseBean, chatListener);
                            }

                        });

                ackConfirmMap.put(baseBean.getPacketId(), qosSendMessage);

                return true;
            } else {
                // Past two minutes the listener gets result code 212, the entry is dropped, and
                // the method returns false.
                ackConfirmMap.get(baseBean.getPacketId()).listener.onSendMessageComplete
                        (new SIMResult(212, "Send no ack!"), "Send no ack!");
                ackConfirmMap.remove(baseBean.getPacketId());
            }
        }

        return false;
    }

    /**
     * 添加至集合中
     * 后续做移除
     *
     * @param command  指令
     * @param packetId 包id
     */
    public synchronized void putCache(int command, String packetId) {
        // Ids of other commands are never cached, so their ack timers never resend.
        if (qosType.contains(command)) {
            sendMessageCache.add(packetId);
        }
    }

    /**
     * 消息重发之后有可能会重发多次
     *
     * @param key packetId
     */
    public synchronized void removeCache(String key) {
        sendMessageCache.remove(key);
    }

    /**
     * Per-packet record; sendTime is fixed at creation and is the base for both age limits.
     */
    private class QosSendMessage {
        Disposable ackDisposable;
        long sendTime;
        BaseBean baseBean;
        ChatSendListener listener;

        QosSendMessage(BaseBean baseBean, ChatSendListener listener) {
            this.sendTime = System.currentTimeMillis();
            this.baseBean = baseBean;
            this.listener = listener;
        }
    }

}
