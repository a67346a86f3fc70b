/*
 * Sends chat traffic over a ChatService socket and queries message data over HTTP through the
 * Retrofit MessageService, reporting every result to a SIMCallBack or SIMValueCallBack. Socket
 * methods stamp the logged-in account as sender, convert the SIMMessage into a wire Message with
 * MsgUtil, cache the original in IMCacheSource, then call sendData and treat only code 200 as
 * success. HTTP methods check their arguments, build a Single, switch threads, convert each
 * returned Message into a SIMMessage tagged with a SIMChannelType, and pass the outcome to the
 * callback. The only state held here is the lazily created singleton; config, cache and services
 * come from other singletons and factories on each call. Local failures use fixed codes: 207 for
 * missing arguments, 307 for a null socket reply and 204 for an exception in an HTTP chain.
 */
package com.jallaza.imsdk.client.manager.message.send;

import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.BaseResponse;
import com.jallaza.imsdk.client.bean.history.HistoryMsgResponse;
import com.jallaza.imsdk.client.bean.message.Message;
import com.jallaza.imsdk.client.bean.message.MsgUtil;
import com.jallaza.imsdk.client.bean.message.SIMChannelType;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffMsgParam;
import com.jallaza.imsdk.client.bean.message.elem.search.SIMSearchMsgParam;
import com.jallaza.imsdk.client.bean.offline.RecentMsgRequest;
import com.jallaza.imsdk.client.bean.offline.SIMRecentMsgRequest;
import com.jallaza.imsdk.client.bean.read.ReadMsgRequest;
import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;
import com.jallaza.imsdk.client.bean.read.SIMReadMsgRequest;
import com.jallaza.imsdk.client.bean.sign.SIMSignRequest;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.listener.cache.IMCacheSource;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.RxUtils;
import com.jallaza.imsdk.util.http.ServiceFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息发送管理类
 */
public class SIMMessageManager {

    /**
     * Log tag passed to GIMLog in every error and info log below.
     */
    private static final String TAG = "SIMMessageManager";

    /**
     * volatile makes a fully constructed instance visible to any thread that reads it without the
     * lock in getInstance.
     */
    private static volatile SIMMessageManager instance;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the lock is only taken while it is still null.
     */
    public static SIMMessageManager getInstance() {
        if (instance == null) {
            synchronized (SIMMessageManager.class) {
                // Checked again under the lock so two threads that both saw null above still
                // create only one instance.
                if (instance == null)
                    instance = new SIMMessageManager();
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private SIMMessageManager() {

    }

    /**
     * 消息发送
     *
     * @param message
     */
    public void sendMessage(SIMMessage message, SIMValueCallBack<SIMMessage> callBack) {
        // The type is read before the sender is set, but the sender is still written even when the
        // method returns early below.
        SIMMsgType msgType = message.getMsgType();
        message.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        // A message with no type is rejected with 207 before conversion, caching or sending, so
        // nothing reaches IMCacheSource.
        if (msgType == null) {
            if (callBack != null) {
                callBack.onError(207, "未设置msgType");
            }
            return;
        }
        // realSend sets the sender again, so the sender assigned above does not depend on this
        // line running first.
        realSend(message, callBack);
    }

    /**
     * 消息发送实体
     *
     * @param message
     */
    private void realSend(SIMMessage message, SIMValueCallBack<SIMMessage> simValueCallBack) {
        // Sets the sender here too, so realSend works even when reached without sendMessage's
        // assignment.
        message.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        Message message1 = new Message();
        // MsgUtil converts in the SIMMessage-to-Message direction here; the query methods use the
        // overload that also takes a SIMChannelType.
        MsgUtil.convert(message, message1);
        // The SIMMessage is cached before sendData is called, so it stays in the cache even when
        // the reply is null or carries an error code.
        IMCacheSource.getInstance().put(message);
        ChatService localService = ChatService.Factory.create();
        // The reply handler never reads throwable; the outcome comes only from data and its code.
        localService.sendData(message1, (data, throwable) -> {
            // A null reply becomes error 307, and this check runs before the callback null check
            // so the null callback case still returns cleanly.
            if (data == null) {
                if (simValueCallBack != null) {
                    simValueCallBack.onError(307, "服务器返回为空");
                }
                return;
            }
            if (simValueCallBack == null) return;
            int retCode = data.getCode();
            String retMsg = data.getMessage();
            // Only code 200 is success, and onSuccess receives the same message object passed in,
            // now carrying the sender; any other code, for example 500, is forwarded as
            // onError(500, retMsg).
            if (retCode == 200) {
                simValueCallBack.onSuccess(message);
            } else {
                simValueCallBack.onError(retCode, retMsg);
            }

        });
    }

    /**
     * 撤回消息
     *
     * @param message  撤回的消息
     * @param callBack 撤回是否成功,依赖于服务器返回
     */
    public void revokeMessage(SIMMessage message, SIMCallBack callBack) {
        // Same flow as realSend with no msgType check; nothing in this method marks the request as
        // a revoke, so whatever does must already be set on the message passed in.
        message.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        Message message1 = new Message();
        MsgUtil.convert(message, message1);
        IMCacheSource.getInstance().put(message);
        ChatService localService = ChatService.Factory.create();
        localService.sendData(message1, (data, throwable) -> {
            // Here the callback check comes first, so with a null callback even a null reply is
            // silently ignored.
            if (callBack == null) return;
            if (data == null) {
                callBack.onError(307, "服务器返回为空");
                return;
            }

            int retCode = data.getCode();
            String retMsg = data.getMessage();
            if (retCode == 200) {
                callBack.onSuccess();
            } else {
                callBack.onError(retCode, retMsg);
            }

        });
    }

    /**
     * 删除消息
     *
     * @param message  要删除的消息
     * @param callBack 删除结果
     */
    public void deleteMessage(SIMMessage message, SIMCallBack callBack) {
        // Same convert, cache and send flow as revokeMessage; whatever makes this a delete must
        // already be set on the message.
        message.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        Message message1 = new Message();
        MsgUtil.convert(message, message1);
        IMCacheSource.getInstance().put(message);
        ChatService localService = ChatService.Factory.create();
        localService.sendData(message1, (data, throwable) -> {
            // A null reply reports 307 when a callback exists; otherwise the handler returns
            // without doing anything.
            if (data == null) {
                if (callBack != null) {
                    callBack.onError(307, "服务器返回为空");
                }
                return;
            }
            if (callBack == null) return;
            int retCode = data.getCode();
            String retMsg = data.getMessage();
            if (retCode == 200) {
                callBack.onSuccess();
            } else {
                callBack.onError(retCode, retMsg);
            }

        });
    }


    /**
     * 设置消息已读
     *
     * @param message  已读消息
     * @param callBack 设置结果
     */
    public void setReadMessage(SIMMessage message, SIMCallBack callBack) {
        // Shares the socket flow of deleteMessage; the read state is carried only by the message's
        // own fields.
        message.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        Message message1 = new Message();
        MsgUtil.convert(message, message1);
        IMCacheSource.getInstance().put(message);
        ChatService localService = ChatService.Factory.create();
        localService.sendData(message1, (data, throwable) -> {
            if (data == null) {
                if (callBack != null) {
                    callBack.onError(307, "服务器返回为空");
                }
                return;
            }
            if (callBack == null) return;
            int retCode = data.getCode();
            String retMsg = data.getMessage();
            if (retCode == 200) {
                callBack.onSuccess();
            } else {
                callBack.onError(retCode, retMsg);
            }

        });
    }

    /**
     * 获取IM历史消息列表
     *
     * @param callBack
     */
    public void getOffMsgList(SIMOffMsgParam param, SIMValueCallBack<Pair<List<SIMMessage>, List<SIMMessage>>> callBack) {
        // Both the query parameters and the callback are required; a null callback means no
        // request and no report.
        if (hasNull(param, callBack)) {
            if (callBack != null) {
                callBack.onError(207, "参数为null");
            }
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // sessionId, securityType and sessionType are always put in the body map, even when
        // sessionId is null.
        paramsMap.put("sessionId", param.getSessionId());
        paramsMap.put("securityType", param.getSecurityType().value());
        paramsMap.put("sessionType", param.getSessionType().value());
        String msgId = param.getMsgId();
        // The msgId key is left out when msgId is null or empty, so the server receives no msgId
        // at all in that case.
        if (!TextUtils.isEmpty(msgId)) {
            paramsMap.put("msgId", msgId);
        }
        paramsMap.put("rows", param.getRows());
        // The "type" key carries the direction value from the parameter object.
        paramsMap.put("type", param.getDirect().value());

        // map sits after subscribeOn and before observeOn, so the Message-to-SIMMessage conversion
        // runs on the io thread and only the callback runs on the main thread.
        ServiceFactory.create(MessageService.class)
                .getOffMsgList(paramsMap)
                .subscribeOn(Schedulers.io())
                .map((Function<BaseResponse<HistoryMsgResponse>, BaseResponse<Pair<List<SIMMessage>, List<SIMMessage>>>>) historyMsgResponseBaseResult -> {
                    HistoryMsgResponse historyData = historyMsgResponseBaseResult.getData();
                    // If the response has no data, both lists below stay empty rather than null,
                    // so onSuccess always receives two non-null lists.
                    List<Message> messages = historyData == null ? null : historyData.getMsgList();
                    List<SIMMessage> result = new ArrayList<>();
                    if (messages != null && !messages.isEmpty()) {
                        for (Message msg : messages) {
                            SIMMessage simMessage = new SIMMessage();
                            MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                            result.add(simMessage);
                        }
                    }

                    // The second list is built from the command message list, converted with the
                    // same HISTORY channel type as normal messages.
                    List<Message> messages2 = historyData == null ? null : historyData.getCmdMsgList();
                    List<SIMMessage> result2 = new ArrayList<>();
                    if (messages2 != null&&!messages2.isEmpty()) {
                        if (messages2 == null || messages2.isEmpty()) {

                        } else {
                            for (Message msg : messages2) {
                                SIMMessage simMessage = new SIMMessage();
                                MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                                result2.add(simMessage);
                            }
                        }
                    }

                    // A new response is built so the converted Pair keeps the original code and
                    // message; for example 3 normal and 1 command message give Pair(list of 3,
                    // list of 1) under the server's code.
                    BaseResponse<Pair<List<SIMMessage>, List<SIMMessage>>> data = new BaseResponse<>();
                    data.setData(Pair.create(result, result2));
                    data.setCode(historyMsgResponseBaseResult.getCode());
                    data.setMessage(historyMsgResponseBaseResult.getMessage());
                    return data;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResult -> {
                    // isSuccess is evaluated on the copied code, so it reflects the server's
                    // status, not the conversion.
                    if (listBaseResult.isSuccess()) {
                        callBack.onSuccess(listBaseResult.getData());
                    } else {
                        callBack.onError(listBaseResult.getCode(), listBaseResult.getMessage());
                    }
                }, throwable -> {
                    // Any exception, from the network or from conversion inside map, is logged and
                    // reported as 204 with the throwable's message, which may be null.
                    GIMLog.e(TAG, "getOffMsgList fail", throwable);
                    callBack.onError(204,throwable.getMessage());
                });
    }




    /**
     * 获取最近一分钟的视频消息列表
     *
     * @param callBack 回调结果
     */
    public void getLastOneMinuteVideoMsgs(SIMValueCallBack<List<SIMMessage>> callBack) {
        // A null callback returns before any request is made.
        if (callBack == null) return;
        // This query uses explicit io and main-thread schedulers, like getOffMsgList, instead of
        // RxUtils.singleSchedulers.
        ServiceFactory.create(MessageService.class)
                .getLastVedioList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResult -> {
                    if (listBaseResult.isSuccess()) {
                        List<SIMMessage> result = new ArrayList<>();
                        // Unlike the other queries, these messages are converted with the ONLINE
                        // channel type.
                        for (Message msg : listBaseResult.getData()) {
                            SIMMessage simMessage = new SIMMessage();
                            MsgUtil.convert(msg, simMessage,SIMChannelType.ONLINE);
                            result.add(simMessage);
                        }
                        callBack.onSuccess(result);
                    } else {
                        callBack.onError(listBaseResult.getCode(), listBaseResult.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getLastOneMinuteVideoMsgs fail", throwable);
                    callBack.onError(204,throwable.getMessage());
                });
    }

    /**
     * 根据搜索id查找消息
     *
     * @param format       0:表示拼接成字符串 1:表示json对象传递
     * @param sessionType  会话类型 1单聊 2群聊
     * @param msgId        查找的开始消息id
     * @param msgIds       查找的消息列表
     * @param simValueCallBack 回调结果
     */
    public void pullMsgListWithMsgIds(String format, String msgId, String msgIds, SIMSessionType sessionType, SIMValueCallBack<List<SIMMessage>> simValueCallBack) {

        // msgIds, sessionType and the callback are required; format and msgId are sent as given,
        // null included.
        if (hasNull(msgIds, sessionType, simValueCallBack)) {
            if (simValueCallBack != null) {
                simValueCallBack.onError(207, "参数为null");
            }
            return;
        }

        // Threading for this chain comes from RxUtils.singleSchedulers rather than explicit
        // schedulers.
        ServiceFactory.create(MessageService.class)
                .getForward(format, sessionType.value(), msgId, msgIds)
                .compose(RxUtils.singleSchedulers())
                .subscribe(listResponse -> {
                    if (listResponse.isSuccess()) {
                        // A successful response with null data falls to the inner else and is
                        // reported through onError with the server's code and message.
                        if (listResponse.isSuccess() && listResponse.getData() != null) {
                            List<Message> msgList = listResponse.getData();
                            // Message 转换
                            List<SIMMessage> simMessageList = new ArrayList<>();
                            // Each returned Message becomes a new SIMMessage tagged HISTORY,
                            // keeping the server's order.
                            for (Message msg : msgList) {
                                SIMMessage simMessage = new SIMMessage();
                                MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                                simMessageList.add(simMessage);
                            }
                            simValueCallBack.onSuccess(simMessageList);
                        } else {
                            simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                        }
                    } else {
                        simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "pullMsgListWithMsgIds fail", throwable);
                    simValueCallBack.onError(204,throwable.getMessage());
                });
    }


    /**
     * 根据消息id获取单条离线消息
     *
     * @param msgId        消息id
     * @param sessionType  会话类型 1:单人 2:群聊
     * @param simValueCallBack 回调结果
     */
    public void pullMsgWithId(String msgId, SIMSessionType sessionType, SIMValueCallBack<SIMMessage> simValueCallBack) {
        // All three arguments are required; any null reports 207 when a callback exists.
        if (hasNull(msgId, sessionType, simValueCallBack)) {
            if (simValueCallBack != null) {
                simValueCallBack.onError(207, "参数为null");
            }
            return;
        }
        ServiceFactory.create(MessageService.class)
                .getMessage(sessionType.value(), msgId)
                .compose(RxUtils.singleSchedulers())
                .subscribe(listResponse -> {
                    if (listResponse.isSuccess()) {
                        if (listResponse.isSuccess()) {
                            Message msg = listResponse.getData();
                            SIMMessage simMessage = null;
                            // A successful response with no data still calls onSuccess, but with
                            // null instead of a message.
                            if (msg != null) {
                                // Message 转换
                                simMessage = new SIMMessage();
                                MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                            }
                            simValueCallBack.onSuccess(simMessage);
                        } else {
                            simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                        }
                    } else {
                        simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "pullMsgWithId fail", throwable);
                    simValueCallBack.onError(204,throwable.getMessage());
                });
    }

    /**
     * 根据rootMsgId获取回复消息
     *
     * @param rootMsgId   消息id
     * @param sessionType 会话类型 1:单人 2:群聊
     * @param simValueCallBack 回调结果
     */
    public void pullMsgReplyListWithRootMsgId(String rootMsgId, SIMSessionType sessionType, SIMValueCallBack<List<SIMMessage>> simValueCallBack) {
        // The root message id is sent in the msgId field of the reply-list request.
        if (hasNull(rootMsgId, sessionType, simValueCallBack)) {
            if (simValueCallBack != null) {
                simValueCallBack.onError(207, "参数为null");
            }
            return;
        }
        ServiceFactory.create(MessageService.class)
                .getReply(sessionType.value(), rootMsgId)
                .compose(RxUtils.singleSchedulers())
                .subscribe(listResponse -> {
                    if (listResponse.isSuccess()) {
                        if (listResponse.isSuccess()) {
                            // The list from the response is iterated directly with no null check.
                            List<Message> msgList = listResponse.getData();
                            // Message 转换
                            List<SIMMessage> simMessageList = new ArrayList<>();
                            for (Message msg : msgList) {
                                SIMMessage simMessage = new SIMMessage();
                                MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                                simMessageList.add(simMessage);
                            }
                            simValueCallBack.onSuccess(simMessageList);
                        } else {
                            simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                        }
                    } else {
                        simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "pullMsgReplyListWithRootMsgId fail", throwable);
                    simValueCallBack.onError(204,throwable.getMessage());
                });
    }

    /**
     * 获取离线消息
     *
     * @param request
     */
    public void applyRecentMessages(SIMRecentMsgRequest request) {
        // Builds a socket request from the caller's request plus app id, account and signature
        // from ConfigProvider; there is no callback, so the result is only logged.
        RecentMsgRequest recentMsgRequest = new RecentMsgRequest();
        recentMsgRequest.setLastMsgTime(request.getLastMsgTime());
        recentMsgRequest.setLoginTime(request.getLoginTime());
        recentMsgRequest.setQueryType(request.getQueryType().value());
        recentMsgRequest.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        // Command 30 marks this packet as a recent-message query, and each call gets a fresh
        // packet id.
        recentMsgRequest.setCommand(30);
        recentMsgRequest.setPacketId(BaseBean.getUUId());
        // The terminal is sent as the ordinal of SIMManager's terminal type, so it follows the
        // enum's declaration order.
        recentMsgRequest.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        recentMsgRequest.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        recentMsgRequest.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        // The caller's tId is copied through unchanged.
        recentMsgRequest.setTId(request.getTId());
        ChatService localService = ChatService.Factory.create();
        localService.sendData(recentMsgRequest, (data, throwable) -> {
            // A null reply is dropped without a log entry.
            if (data == null) {
                return;
            }
            int retCode = data.getCode();
            // Both branches log the request's times and query type, so success and failure are
            // told apart only by log level and wording.
            if (retCode == 200) {
                GIMLog.i(TAG, "[applyRecentMessages] 查询离线消息成功:" +
                        "lastMsgTime=" + request.getLastMsgTime() +
                        " loginTime=" + request.getLoginTime() +
                        " queryType=" + request.getQueryType().value());
            } else {
                GIMLog.e(TAG, "[applyRecentMessages] 查询离线消息失败:" +
                        "lastMsgTime=" + request.getLastMsgTime() +
                        " loginTime=" + request.getLoginTime() +
                        " queryType=" + request.getQueryType().value());
            }
        });

    }

    /**
     * 批量设置离线消息为已读
     *
     * @param request
     * @param simCallBack
     */
    public void applyReadMessages(SIMReadMsgRequest request, SIMCallBack simCallBack) {
        // Command 35 marks this socket packet as a batch read report; identity fields come from
        // ConfigProvider and SIMManager as in applyRecentMessages.
        ReadMsgRequest readMsgRequest = new ReadMsgRequest();
        readMsgRequest.setCommand(35);
        readMsgRequest.setPacketId(BaseBean.getUUId());
        readMsgRequest.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        readMsgRequest.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        readMsgRequest.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        readMsgRequest.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        // Ids are joined with commas and the trailing comma is cut off: ["a","b","c"] builds
        // "a,b,c," and the substring keeps "a,b,c". A null or empty list leaves the message field
        // unset.
        if (request.getMessageIds() != null && !request.getMessageIds().isEmpty()) {
            ReadMsgRequest.RequestIds requestIds = new ReadMsgRequest.RequestIds();
            StringBuilder stringBuilder = new StringBuilder();
            for (String msgId : request.getMessageIds()) {
                stringBuilder.append(msgId);
                stringBuilder.append(",");
            }
            requestIds.setMessageId(stringBuilder.substring(0, stringBuilder.length() - 1));
            readMsgRequest.setMessage(requestIds);
        }
        readMsgRequest.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        // The session id is used as the receiver, while the sender is the logged-in account.
        readMsgRequest.setReceiver(request.getSessionId());
        // chatType is 1 for a group session and 0 otherwise.
        readMsgRequest.setChatType(request.isGroup() ? 1 : 0);
        // Security type is always NORMAL and msgType always 0, whatever the request holds.
        readMsgRequest.setSecurityType(SIMSecType.NORMAL.value());
        readMsgRequest.setTime(request.getTime());
        readMsgRequest.setMsgType(0);

        ChatService localService = ChatService.Factory.create();
        // A null reply is reported to simCallBack as 307. The throwable is never inspected.
        localService.sendData(readMsgRequest, (data, throwable) -> {
            if (data == null) {
                if (simCallBack != null) {
                    simCallBack.onError(307, "服务器返回为空");
                }
                return;
            }
            int retCode = data.getCode();
            // Success calls back and logs at info level; any other code calls back with the
            // server's code and message and logs the code as an error.
            if (retCode == 200) {

                if (simCallBack != null) {
                    simCallBack.onSuccess();
                }
                GIMLog.i(TAG, "[applyReadMessages] 查询已读消息成功");
            } else {
                if (simCallBack != null) {
                    simCallBack.onError(data.getCode(), data.getMessage());
                }
                GIMLog.e(TAG, "[applyReadMessages] 查询离线消息失败" + data.getCode());
            }
        });

    }

    /**
     * 获取收藏消息列表
     *
     * @param sessionId    会话id
     * @param signDate     表示分页的参照的时间点 为用户获取收藏消息列表中最后一条的signDate
     * @param sessionType  会话类型
     * @param securityType 密级
     * @param rows         请求条数
     * @param simValueCallBack 回调结果
     */
    public void pullMsgSignListWithGroupId(String sessionId, SIMSessionType sessionType, SIMSecType securityType, long signDate, int rows, SIMValueCallBack<List<SIMMessage>> simValueCallBack) {

        // Only sessionId is checked; sessionType, securityType and the callback are used without
        // checks.
        if (hasNull(sessionId)) {
            if (simValueCallBack != null) {
                simValueCallBack.onError(207, "参数为null");
            }
            return;
        }

        // sessionType is sent as its ordinal() here, while securityType uses value(), so the
        // sessionType number depends on the enum's declaration order. signDate is the paging
        // anchor taken from the last favorite of the previous page.
        ServiceFactory.create(MessageService.class)
                .getMarkList(sessionId, signDate, sessionType.ordinal(), securityType.value(), rows)
                .compose(RxUtils.singleSchedulers())
                .subscribe(listResponse -> {
                    if (listResponse.isSuccess()) {
                        if (listResponse.isSuccess()) {
                            List<Message> msgList = listResponse.getData();
                            // Message 转换
                            List<SIMMessage> simMessageList = new ArrayList<>();
                            // Each favorite is converted with the HISTORY channel type, keeping
                            // the server's order.
                            for (Message msg : msgList) {
                                SIMMessage simMessage = new SIMMessage();
                                MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                                simMessageList.add(simMessage);
                            }
                            simValueCallBack.onSuccess(simMessageList);
                        } else {
                            simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                        }
                    } else {
                        simValueCallBack.onError(listResponse.getCode(), listResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "pullMsgSignListWithGroupId fail", throwable);
                    simValueCallBack.onError(204,throwable.getMessage());
                });
    }



    /**
     * 收藏或者取消收藏消息
     *
     * @param request
     * @param simCallBack
     */
    public void signOrUnsignMessage(SIMSignRequest request, SIMCallBack simCallBack) {
        // Only the request is checked; a null callback is not caught here.
        if (hasNull(request)) {
            if (simCallBack != null) {
                simCallBack.onError(207, "参数为null");
            }
            return;
        }

        MessageService messageService = ServiceFactory.create(MessageService.class);
        Single<BaseResponse> _single;
        // isSign picks the favorite or unfavorite endpoint; both send the same five query values
        // taken from the request.
        if (request.isSign()) {
            _single = messageService
                    .signMessage(request.getMsgId(), request.getSessionId(), request.getSessionType().value(),
                            request.getSecurityType().value(), request.getCross().value());
        } else {
            _single = messageService
                    .unSignMessage(request.getMsgId(), request.getSessionId(), request.getSessionType().value(),
                            request.getSecurityType().value(), request.getCross().value());
        }
        // The chosen Single runs on io and reports on the main thread, mapping isSuccess to
        // onSuccess and any exception to 204.
        _single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value.isSuccess()) {
                        simCallBack.onSuccess();
                    } else {
                        simCallBack.onError(value.getCode(), value.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "signOrUnsignMessage fail", throwable);
                    simCallBack.onError(204,throwable.getMessage());
                });
    }

    /**
     * 搜索离线消息
     *
     * @param param
     * @param callBack
     */
    public void searchMsgList(SIMSearchMsgParam param, SIMValueCallBack<List<SIMMessage>> callBack) {
        // Both the parameters and the callback are required.
        if (hasNull(param, callBack)) {
            if (callBack != null) {
                callBack.onError(207, "参数为null");
            }
            return;
        }
        // sessionId, msgId and searchName are left out when null or empty; for example, an empty
        // sessionId with name "bob" gives a map of securityType, sessionType, searchName, rows and
        // type.
        Map<String, Object> paramsMap = new HashMap<>();
        String sessionId = param.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            paramsMap.put("sessionId", sessionId);
        }
        paramsMap.put("securityType", param.getSecurityType().value());
        paramsMap.put("sessionType", param.getSessionType().value());
        String msgId = param.getMsgId();
        if (!TextUtils.isEmpty(msgId)) {
            paramsMap.put("msgId", msgId);
        }
        String name = param.getName();
        if (!TextUtils.isEmpty(name)) {
            paramsMap.put("searchName", name);
        }

        paramsMap.put("rows", param.getRows());
        // The "type" key carries the format value, which the interface's notes describe as the
        // list encoding.
        paramsMap.put("type", param.getFormat().value());

        ServiceFactory.create(MessageService.class)
                .searchMsgList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResult -> {
                    if (listBaseResult.isSuccess()) {
                        List<Message> messages = listBaseResult.getData();
                        List<SIMMessage> result = new ArrayList<>();
                        // Results are converted with the HISTORY channel type in server order.
                        for (Message msg : messages) {
                            SIMMessage simMessage = new SIMMessage();
                            MsgUtil.convert(msg, simMessage,SIMChannelType.HISTORY);
                            result.add(simMessage);
                        }
                        callBack.onSuccess(result);
                    } else {
                        callBack.onError(listBaseResult.getCode(), listBaseResult.getMessage());
                    }

                }, throwable -> {
                    GIMLog.e(TAG, "searchMsgList fail", throwable);
                    callBack.onError(204,throwable.getMessage());
                });

    }

    /**
     * 查询该消息的已读未读详情
     *
     * @param msgId    消息id
     * @param callBack 回调结果
     */

    public void getReadStatusListForMsg(String msgId, SIMValueCallBack<List<ReadUnreadRecord>> callBack) {
        // An empty msgId is reported as 207. A null callback returns without any request.
        if (TextUtils.isEmpty(msgId)) {
            if (callBack != null) {
                callBack.onError(207, "参数为null");
            }
            return;
        }

        if (hasNull(callBack)) {
            return;
        }

        // Runs on io and reports on the main thread like the other explicit-scheduler queries.
        ServiceFactory.create(MessageService.class).getReadRecord(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResult -> {
                    if (listBaseResult.isSuccess()) {
                        List<ReadUnreadRecord> messages = listBaseResult.getData();
                        // The read records are passed on without conversion, and may be null if
                        // the response carries no data.
                        callBack.onSuccess(messages);
                    } else {
                        callBack.onError(listBaseResult.getCode(), listBaseResult.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getReadStatusListForMsg fail", throwable);
                    callBack.onError(204,throwable.getMessage());
                });

    }



    /**
     * 判断参数是否null
     *
     * @param args
     * @return
     */
    private boolean hasNull(Object... args) {
        // Returns true at the first null argument, so hasNull(param, null) is true; a call with no
        // arguments returns false.
        for (Object arg : args) {
            if (arg == null)
                return true;
        }
        return false;
    }

    /**
     * 发送点对点命令消息
     * @param message
     * @param callBack
     */
    public void cmdMessage(SIMMessage message, SIMCallBack callBack) {
        // Command messages use the same convert, cache and send flow as revokeMessage; the
        // point-to-point command content must already be on the message.
        message.setSender(ConfigProvider.getInstance().getLoginConfig().getAccount());
        Message message1 = new Message();
        MsgUtil.convert(message, message1);
        IMCacheSource.getInstance().put(message);
        ChatService localService = ChatService.Factory.create();
        localService.sendData(message1, (data, throwable) -> {
            // With a null callback the reply is ignored entirely, null reply included.
            if (callBack == null) return;
            if (data == null) {
                callBack.onError(307, "服务器返回为空");
                return;
            }

            int retCode = data.getCode();
            String retMsg = data.getMessage();
            // Code 200 calls onSuccess; any other code is forwarded with the server's message.
            if (retCode == 200) {
                callBack.onSuccess();
            } else {
                callBack.onError(retCode, retMsg);
            }

        });
    }
}
