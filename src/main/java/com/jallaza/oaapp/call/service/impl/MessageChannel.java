/*
 * Bridges call signalling to the IM router as one shared instance. sendMessage serializes a
 * Message and its CallData separately with Gson and passes both strings to IMRouter. init
 * subscribes to two IM channels, single-call notices (10012) and group notices (10009). Each
 * handler parses data.first as a Message and data.second as a CallData on the main thread, drops
 * anything empty, unparsable, null or filtered, and hands the rest to every registered single or
 * group receiver. Receivers are kept in sets, so adding one twice has no effect.
 */
package com.jallaza.oaapp.call.service.impl;

import android.text.TextUtils;

import com.jallaza.oaapp.call.bean.CallData;
import com.jallaza.oaapp.call.bean.Message;
import com.jallaza.oaapp.call.service.IMessageChannel;
import com.google.gson.Gson;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.router.IMRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

/**
 * 消息通道
 */

public class MessageChannel implements IMessageChannel {
    private static final String TAG = "MessageChannel";
    private static IMessageChannel sIMessageChannel;
    private Set<IReceiver> mGroupReceivers = new HashSet<>();
    private Set<IReceiver> mSingleReceivers = new HashSet<>();
    /**
     * Holds both IM subscriptions; nothing here clears it, so once filled it also blocks later
     * init calls.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static synchronized IMessageChannel getInstance() {
        if (sIMessageChannel == null) {
            sIMessageChannel = new MessageChannel();
        }
        return sIMessageChannel;
    }

    @Override
    public void sendMessage(Message message) {
        // A fresh Gson is used per send; the CallData is passed as its own string as well as
        // inside the message JSON.
        Gson gson = new Gson();
        String chatMessageString = gson.toJson(message);
        String callDataString = gson.toJson(message.getCallData());

        XLog.i(TAG, "sendMessage imInfo" + chatMessageString);
        XLog.i(TAG, "sendMessage callInfo" + callDataString);

        IMRouter.sendMessage(BaseApplication.getInstance(), chatMessageString, callDataString);
    }

    @Override
    public void init() {
        XLog.i(TAG, "init");
        // Once the channels are subscribed, later calls return early, so handlers are not
        // registered twice.
        if (mCompositeDisposable.size() > 0) {
            XLog.i(TAG, "composate disposable size > 0");
            return;
        }
        // 创建数据 handler（单聊通知）
        Disposable disposable = IMRouter.imRegister(10012).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            XLog.i(TAG, "imRegister data" + data.first + data.second);

            // The CallData payload is required; without it the notice is dropped before any
            // parsing.
            if (TextUtils.isEmpty(data.second)) {
                XLog.e(TAG, "data is empty");
                return;
            }

            Gson gson = new Gson();
            CallData callData = null;
            try {
                callData = gson.fromJson(data.second, CallData.class);
            } catch (Exception e) {
                XLog.e(TAG, e);
                return;
            }
            Message message = null;
            try {
                // Gson returns null for empty input, so an empty message string ends at the null
                // check below rather than in the catch.
                message = gson.fromJson(data.first, Message.class);
            } catch (Exception e) {
                XLog.e(TAG, e);
                return;
            }

            if (message == null) {
                XLog.e(TAG, "message == null");
                return;
            }

            if (callData == null) {
                XLog.e(TAG, "callData == null");
                return;
            }

            // Box type 2 is a draft and never reaches receivers.
            if (message.getBoxType() == 2) {//草稿
                return;
            }

            if (message.getBoxType() == 0) {//收件箱
                if (callData.getStatus() == 2 || callData.getStatus() == 4) {
                } else if (callData.getStatus() == 0) {
                }
            }
            // Each remaining notice goes to every single-call receiver.
            for (IReceiver singleReceiver : mSingleReceivers) {
                singleReceiver.onReceiveMessage(message, callData);
            }
        }, throwable -> {
            XLog.e(TAG, throwable);
        });
        mCompositeDisposable.add(disposable);

        // 群聊通知
        Disposable disposable2 = IMRouter.imRegister(10009).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            XLog.i(TAG, "imRegister data" + data.first + data.second);

            // Group notices pass the same emptiness and parsing checks as single ones, then the
            // box-type filter below.
            if (TextUtils.isEmpty(data.second)) {
                XLog.e(TAG, "data is empty");
                return;
            }
            Gson gson = new Gson();
            CallData callData = null;
            try {
                callData = gson.fromJson(data.second, CallData.class);
            } catch (Exception e) {
                XLog.e(TAG, e);
                return;
            }
            Message message = null;
            try {
                message = gson.fromJson(data.first, Message.class);
            } catch (Exception e) {
                XLog.e(TAG, e);
                return;
            }

            if (message == null) {
                XLog.e(TAG, "[NOTICE] messsge == null ");
                return;
            }

            // Logged and dropped.
            if (callData == null) {
                XLog.e(TAG, "[NOTICE] callData == null");
                return;
            }

            /**
             * 0：收件箱
             * 1：已发送
             * 2：草稿
             */
            if (message.getBoxType() == 2) {
                XLog.i(TAG, "[NOTICE] 不接收草稿消息");
                return;
            }

            if (message.getBoxType() == 0) {
                // Inbox notices with status 3 are dropped, as are status 5 or 21 notices from
                // terminal "0".
                if (callData.getStatus() == 3) {
                    return;
                }
                if ((callData.getStatus() == 5 || callData.getStatus() == 21) && TextUtils.equals(message.getTerminal(), "0")) {
                    return;
                }
            } else if (message.getBoxType() == 1) {
                // Sent-box notices are dropped only for status 5; for example, a sent-box status 2
                // notice passes and lets GroupStart end a matching room.
                if (callData.getStatus() == 5) {
                    return;
                }
            } else {
                XLog.e(TAG, "[NOTICE] 未知的boxtype:" + message.getBoxType());
                return;
            }

            // Each passing notice reaches every group receiver, such as GroupStart once it has
            // joined a room.
            for (IReceiver mGroupReceiver : mGroupReceivers) {
                mGroupReceiver.onReceiveMessage(message, callData);
            }
        }, throwable -> XLog.e(TAG, throwable));
        mCompositeDisposable.add(disposable2);
    }

    @Override
    public void addSingleReceiver(IReceiver receiver) {
        mSingleReceivers.add(receiver);
    }

    @Override
    public void addGroupReceiver(IReceiver receiver) {
        // Set membership makes repeated adds of the same receiver a no-op.
        mGroupReceivers.add(receiver);
    }
}
