/*
 * Batches read receipts so that many messages marked read in a short time cost few requests. Each
 * qualifying message is added to a per-session set, and the first call after an idle period starts
 * a 300 ms timer on an io scheduler. When the timer fires, every cached session is reported to the
 * server and updated locally in chunks of 20 message ids, and then the cache is emptied. The
 * waiting flag and the cache are shared between callers and the timer callback, so the public
 * methods and the callback lock on the instance.
 */
package com.jallaza.im.data.remote.resend;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 自动发送处理
 * <p>ps:避免短时间内大量的网络请求和访问数据待更新
 */


public class AutoResendHandler {

    /**
     * Maps a session id to the messages still waiting for a read report. The linked map keeps
     * sessions in the order they first got a message, and they are reported in that order.
     */
    private LinkedHashMap<String, Set<Message>> readCache = new LinkedHashMap<>();

    /**
     * True from when a timer is started until it fires or errors, so a burst of calls shares one
     * timer.
     */
    private boolean isWaitingToSend = false;

    private static final int MAX_LEN = 500;

    private Observable readSendOb;

    private SendMessageUserCase sendUserCase;

    LocalMessageUserCase localMessageUserCase;

    private AutoResendHandler() {
    }

    public static AutoResendHandler getInstance() {
        return AutoResendHandler.Singleton.INSTANCE.getInstance();
    }

    /**
     * 标记已读
     *
     * @param message
     */
    public void readMessage(Message message) {
        // Messages that are null, already read or have box type 0 are skipped without touching the
        // cache.
        if (message != null && !message.isReaded() && message.getBoxType() != 0) {
            readMessage(message.getSessionId(), message);
        }
    }

    /**
     * 标记已读
     *
     * @param message
     */
    public synchronized void readMessage(String sessionId, Message message) {
        if (readSendOb == null) {
            readSendOb = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io("ASH-atrsnd"));
        }
        // The timer starts before the message is cached, but the callback runs 300 ms later under
        // the same lock. Messages arriving inside that window join the same batch.
        if (!isWaitingToSend) {
            isWaitingToSend = true;
            realSendRead();
        }
        if (!readCache.containsKey(sessionId)) {
            Set<Message> set = new HashSet<>();
            set.add(message);
            readCache.put(sessionId, set);
        } else {
            Set<Message> set = readCache.get(sessionId);
            (set == null ? new HashSet<Message>() : set).add(message);
        }
    }

    private void realSendRead() {
        if (readSendOb != null) {
            readSendOb.subscribe(o -> {
                synchronized (AutoResendHandler.this) {
                    isWaitingToSend = false;
                    if (sendUserCase == null) {
                        sendUserCase = new SendMessageUserCase();
                    }

                    if (localMessageUserCase == null) {
                        localMessageUserCase = new LocalMessageUserCase();
                    }

                    if (readCache.isEmpty()) {
                        return;
                    }
                    for (String sessionId : readCache.keySet()) {
                        List<String> messageIds = new ArrayList<>();
                        List<Message> list = new ArrayList<>(readCache.get(sessionId));
                        for (int i = 0; i < list.size(); i++) {
                            messageIds.add(list.get(i).getMessageId());
                            // 每满20条或到最后一条时上报一次
                            if (messageIds.size() == 20 || i == list.size() - 1) {
                                // The sublist ends at i and spans exactly the ids collected so
                                // far. With 45 messages the calls cover indices 0–19, 20–39 and
                                // 40–44, and the same ids then mark the local rows read.
                                sendUserCase.readMessages(new ArrayList<>(list.subList(i + 1 - messageIds.size(), i + 1)));
                                localMessageUserCase.updateMessageReadState(sessionId, messageIds);
                                messageIds = new ArrayList<>();
                            }
                        }

                        readCache.get(sessionId).clear();
                    }
                    readCache.clear();
                }
            }, o -> {
                isWaitingToSend = false;
            });
        }
    }

    /**
     * Drops messages whose ids are in readIds from the session's pending set, and removes the
     * session once its set is empty. Unknown sessions are ignored.
     */
    public synchronized void sendReadSuccess(String sessionId, List<String> readIds) {
        if (readCache.containsKey(sessionId)) {
            Iterator<Message> it = readCache.get(sessionId).iterator();
            while (it.hasNext()) {
                if (readIds.contains(it.next().getMessageId())) {
                    it.remove();
                }
            }
            if (readCache.get(sessionId).isEmpty()) {
                readCache.remove(sessionId);
            }
        }
    }

    /**
     * Subscribes to the timer again without checking or setting the waiting flag, so the cache is
     * flushed 300 ms later. Nothing happens until readMessage has built the timer.
     */
    public void reSend() {
        realSendRead();
    }

    /**
     * Enum holder: the single instance is created when the enum is first initialized, on the first
     * getInstance call.
     */
    private enum Singleton {
        INSTANCE;
        private AutoResendHandler sInstance;

        Singleton() {
            sInstance = new AutoResendHandler();
        }

        AutoResendHandler getInstance() {
            return sInstance;
        }

    }
}
