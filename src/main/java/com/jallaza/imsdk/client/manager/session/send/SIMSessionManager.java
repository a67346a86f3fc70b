package com.jallaza.imsdk.client.manager.session.send;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.BaseResponse;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.session.CountClear;
import com.jallaza.imsdk.client.bean.session.SIMAddBoxParam;
import com.jallaza.imsdk.client.bean.session.SIMDisturbParam;
import com.jallaza.imsdk.client.bean.session.SIMSNameParam;
import com.jallaza.imsdk.client.bean.session.SIMSession;
import com.jallaza.imsdk.client.bean.session.SIMSessionRequest;
import com.jallaza.imsdk.client.bean.session.SIMTopParam;
import com.jallaza.imsdk.client.bean.session.SIMUserSessionParam;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.http.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话管理器.
 */
public class SIMSessionManager {

    private static final String TAG = "SIMSessionManager";

    private SIMSessionManager() {
    }

    /**
     * Session operations. The setters go through chatSessionSet over HTTP; clearing the unread
     * count goes over the chat connection instead. Returns the one instance held by the enum
     * Singleton.
     */
    public static SIMSessionManager getInstance() {
        return SIMSessionManager.Singleton.INSTANCE.getInstance();
    }

    /**
     * 设置会话置顶
     */
    public void setIsTop(SIMTopParam simTopParam, SIMCallBack simCallBack) {
        // Only the param object itself is checked, not its fields. On null the callback, if given,
        // gets 207 and no request is made.
        if (hasNull(simTopParam)) {
            if (simCallBack != null) {
                simCallBack.onError(207, "参数为null");
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", simTopParam.getSessionId());
        param.put("securityType", simTopParam.getSecurityType().ordinal());
        param.put("sessionType", simTopParam.getSessionType().value());
        // The boolean goes out as 1 for top and 0 otherwise.
        param.put("isTop", simTopParam.isTop() ? 1 : 0);
        // The request runs on the io scheduler and the result is delivered on the Android main
        // thread. The other subscribing methods here do the same.
        ServiceFactory.create(SessionService.class)
                .chatSessionSet(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        simCallBack.onSuccess();
                    } else {
                        simCallBack.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setIsTop fail", throwable);
                });

    }

    /**
     * 设置会话免打扰
     */
    public void setNotDisturb(SIMDisturbParam simDisturbParam, SIMCallBack simCallBack) {
        if (hasNull(simDisturbParam)) {
            if (simCallBack != null) {
                simCallBack.onError(207, "参数为null");
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", simDisturbParam.getSessionId());
        param.put("securityType", simDisturbParam.getSecurityType().ordinal());
        param.put("sessionType", simDisturbParam.getSessionType().value());

        // A true isDisturb() is sent as notDisturb 1 and false as 0.
        if (simDisturbParam.isDisturb()) {
            param.put("notDisturb", 1);
        } else {
            param.put("notDisturb", 0);
        }
        ServiceFactory.create(SessionService.class)
                .chatSessionSet(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        simCallBack.onSuccess();
                    } else {
                        simCallBack.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setNotDisturb fail", throwable);
                });
    }

    /**
     * 设置会话名称
     */
    public void setSessionName(SIMSNameParam simSNameParam, SIMCallBack simCallBack) {
        if (hasNull(simSNameParam)) {
            if (simCallBack != null) {
                simCallBack.onError(207, "参数为null");
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", simSNameParam.getSessionId());
        param.put("securityType", simSNameParam.getSecurityType().ordinal());
        param.put("sessionType", simSNameParam.getSessionType().value());
        param.put("sessionName", simSNameParam.getSessionName());
        ServiceFactory.create(SessionService.class)
                .chatSessionSet(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        simCallBack.onSuccess();
                    } else {
                        simCallBack.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setSessionName fail", throwable);
                });
    }

    /**
     * Returns the Retrofit observable as is. Nothing is requested until the caller subscribes, and
     * the caller chooses the schedulers and handles errors.
     */
    public Observable<BaseResponse<List<SIMSession>>> getSessionList(int sessionLevel, long lastPullTime) {
        return ServiceFactory.create(SessionService.class).listAllUserChatSession(sessionLevel, lastPullTime);
    }

    /**
     * 获取会话
     */
    public void getUserChatSession(SIMUserSessionParam userParam, SIMValueCallBack<SIMSession> value) {
        // A null param returns without calling value at all.
        if (userParam == null) {
            return;
        }
        SessionService service = ServiceFactory.create(SessionService.class);
        // A SUBSCRIBE_BOX session is fetched from the box endpoint, which takes no session id.
        // Every other session type is fetched by its session id.
        Single<BaseResponse<SIMSession>> singleObj = userParam.getSessionType() == SIMSessionType.SUBSCRIBE_BOX ?
                service.getBoxChatSession(userParam.getSessionType().value(), userParam.getSecurityType().value())
                : service.getUserChatSession(userParam.getSessionId(), userParam.getSessionType().value(), userParam.getSecurityType().value());

        singleObj
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        value.onSuccess(baseResponse.getData());
                    } else {
                        value.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getUserChatSession fail", throwable);
                    // Transport failures reach the callback as 202 with the throwable's message.
                    value.onError(202, throwable.getMessage());
                });
    }

    /**
     * 隐藏会话
     */
    public void hideSession(SIMSessionRequest param, SIMCallBack callBack) {
        // Hiding calls the server's deleteChatSession endpoint, while delSession calls
        // destroyChatSession; the two must not be swapped.
        Single<BaseResponse> singleObj = ServiceFactory.create(SessionService.class)
                .hideChatSession(param.getSessionId(), param.getSessionType(), param.getSecurityType());
        singleObj
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "hideSession fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 删除会话
     */
    public void delSession(SIMSessionRequest param, SIMCallBack callBack) {
        Single<BaseResponse> singleObj = ServiceFactory.create(SessionService.class)
                .deleteChatSession(param.getSessionId(), param.getSessionType(), param.getSecurityType());
        singleObj
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "delSession fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 清除未读消息数.
     */
    public void clearUnreadMessageCount(SIMSessionRequest param, SIMCallBack callBack) {
        // Unlike the other operations, this is sent over the chat connection as command 54 rather
        // than over HTTP. Each call gets a fresh packet id and the current time in milliseconds.
        CountClear countClear = new CountClear();
        countClear.setChatId(param.getSessionId());
        countClear.setTime(System.currentTimeMillis());
        countClear.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        countClear.setCommand(54);
        countClear.setPacketId(BaseBean.getUUId());
        countClear.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        countClear.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        countClear.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        countClear.setChatType(param.getSessionType());
        countClear.setSecurityType(param.getSecurityType());

        ChatService.Factory.create().sendData(countClear, (result, data) -> {
            // A null result is reported as 307; only code 200 counts as success, and any other
            // code is passed to onError with the server message.
            if (result == null) {
                if (callBack != null) {
                    callBack.onError(307, "服务器返回为空");
                }
                return;
            }
            int code = result.getCode();
            String message = result.getMessage();
            if (code == 200) {
                callBack.onSuccess();
                GIMLog.i(TAG, "[clearUnreadMessageCount] success");
            } else {
                callBack.onError(code, message);
                GIMLog.e(TAG, "[clearUnreadMessageCount] failed");
            }
        });
    }

    /**
     * True as soon as any argument is null. With no arguments it returns false.
     */
    private boolean hasNull(Object... objs) {
        for (Object o : objs) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the observable unsubscribed, so scheduling and error handling are up to the caller.
     */
    public Observable<BaseResponse<List<SIMSession>>> getDealLateConversationList() {
        return ServiceFactory.create(SessionService.class).getDealLateSeesionList();
    }

    /**
     * sessions is sent unchanged as the chatSessions query parameter of a POST.
     */
    public Single<BaseResponse> updateDealLateConversation(String sessions) {
        return ServiceFactory.create(SessionService.class).updateDealLateConversation(sessions);
    }

    /**
     * Uses the same chatSessionSet endpoint as the other setters, with sessionLevel added.
     * securityType, sessionType and notDisturb are put in exactly as the param returns them.
     */
    public void addSubBox(SIMAddBoxParam simAddBoxParam, SIMCallBack simCallBack) {
        if (hasNull(simAddBoxParam)) {
            if (simCallBack != null) {
                simCallBack.onError(207, "参数为null");
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", simAddBoxParam.getSessionId());
        param.put("securityType", simAddBoxParam.getSecurityType());
        param.put("sessionType", simAddBoxParam.getSessionType());
        param.put("notDisturb", simAddBoxParam.getNotDisturb());
        param.put("sessionLevel", simAddBoxParam.getSessionLevel());
        ServiceFactory.create(SessionService.class)
                .chatSessionSet(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        simCallBack.onSuccess();
                    } else {
                        simCallBack.onError(baseResponse.getCode(), baseResponse.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setNotDisturb fail", throwable);
                });
    }

    /**
     * Enum holder: the JVM creates the instance once, during class initialization.
     */
    private enum Singleton {
        INSTANCE;

        private SIMSessionManager sInstance;

        private Singleton() {
            sInstance = new SIMSessionManager();
        }

        SIMSessionManager getInstance() {
            return sInstance;
        }
    }
}
