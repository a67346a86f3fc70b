/*
 * Wraps callback-based SIMSessionManager calls in RxJava Singles for session operations:
 * do-not-disturb, pinning, fetching a session and moving a session into a sub box. Each method
 * builds a param object, calls the SDK and turns the callback into exactly one success emission.
 * SDK failures are emitted as values (false, or an ImResult carrying code and description), never
 * as onError, so subscribers must inspect the value. Since Single.create is cold, no SDK call
 * happens until subscription, and each subscription issues a new one.
 */
package com.jallaza.im.data.remote.sdkproxy;

import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.session.SIMAddBoxParam;
import com.jallaza.imsdk.client.bean.session.SIMDisturbParam;
import com.jallaza.imsdk.client.bean.session.SIMSession;
import com.jallaza.imsdk.client.bean.session.SIMTopParam;
import com.jallaza.imsdk.client.bean.session.SIMUserSessionParam;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.session.send.SIMSessionManager;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;

public class IMSessionProxy {
    private static final String TAG = "IMSessionProxy";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static IMSessionProxy sIMSessionProxy;

    private IMSessionProxy() {

    }

    public static IMSessionProxy getInstance() {
        // The null check and creation both run under the class lock, so concurrent first calls
        // still produce one instance.
        synchronized (IMSessionProxy.class) {
            if (sIMSessionProxy == null) {
                synchronized (IMSessionProxy.class) {
                    sIMSessionProxy = new IMSessionProxy();
                }
            }
            return sIMSessionProxy;
        }
    }

    /**
     * 设置是否开启免打扰
     *
     * @param sessionId 会话Id
     * @param type      会话类型
     * @param distub    是否开启免打扰
     */
    public Single<Boolean> setDistub(String sessionId, SessionType type, boolean distub) {
        // The body runs on each subscription, on whatever thread subscribes.
        return Single.create(emitter -> {
            SIMDisturbParam param = new SIMDisturbParam();
            param.setSecurityType(SIMSecType.NORMAL);
            param.setSessionId(sessionId);
            SIMSessionType sessionType = SessionType.convert(type);
            // A type that convert cannot map ends the Single with false before any SDK call, the
            // same value an SDK error produces.
            if (sessionType == null) {
                emitter.onSuccess(false);
                XLog.e(TAG, "[setDistub] sessionType" + type);
                return;
            }
            param.setSessionType(sessionType);
            param.setDisturb(distub);
            SIMSessionManager.getInstance().setNotDisturb(param, new SIMCallBack() {
                @Override
                public void onSuccess() {
                    XLog.i(TAG, "[setDistub] success");
                    emitter.onSuccess(true);
                }

                @Override
                public void onError(int i, String s) {
                    XLog.e(TAG, "[setDistub] code:" + i + " desc" + s);
                    // The error code and description reach only the log; the subscriber sees just
                    // false.
                    emitter.onSuccess(false);

                }
            });
        });
    }

    /**
     * 设置会话是否置顶
     *
     * @param sessionId 会话Id
     * @param type      会话类型
     * @param top       是否置顶
     */
    public Single<Boolean> setTop(String sessionId, SessionType type, boolean top) {
        return Single.create(emitter -> {
            SIMTopParam param = new SIMTopParam();
            param.setSecurityType(SIMSecType.NORMAL);
            param.setSessionId(sessionId);
            // As in setDistub, an unmappable type yields false without calling the SDK.
            SIMSessionType sessionType = SessionType.convert(type);
            if (sessionType == null) {
                emitter.onSuccess(false);
                XLog.e(TAG, "[setTop] sessionType" + type);
                return;
            }
            param.setSessionType(sessionType);
            param.setTop(top);
            SIMSessionManager.getInstance().setIsTop(param, new SIMCallBack() {
                @Override
                public void onSuccess() {
                    XLog.i(TAG, "[setTop] success");
                    emitter.onSuccess(true);
                }

                @Override
                public void onError(int i, String s) {
                    XLog.e(TAG, "[setTop] code:" + i + " desc" + s);
                    // As with do-not-disturb, failure is reported as false rather than as an error
                    // signal.
                    emitter.onSuccess(false);
                }
            });
        });
    }

    /**
     * 获取会话信息
     *
     * @param sessionId   会话Id
     * @param sessionType 会话类型
     */
    public Single<ImResult<SIMSession>> getSessionInfo(String sessionId, int sessionType) {
        // Converted when the method is called, not when the Single is subscribed.
        SIMSessionType simSessionType = SIMSessionType.getType(sessionType);
        return Single.create(emitter -> {
            SIMUserSessionParam param = new SIMUserSessionParam();
            param.setSecurityType(SIMSecType.NORMAL);
            param.setSessionId(sessionId);
            param.setSessionType(simSessionType);

            SIMSessionManager.getInstance().getUserChatSession(param, new SIMValueCallBack<SIMSession>() {
                @Override
                public void onSuccess(SIMSession simSession) {
                    // Success results carry the session and leave code and description unset.
                    ImResult<SIMSession> result = new ImResult<>();
                    result.setSuccess(true);
                    result.setData(simSession);
                    emitter.onSuccess(result);
                }

                @Override
                public void onError(int i, String s) {
                    // Failure results carry the SDK code and description and leave data unset.
                    ImResult<SIMSession> result = new ImResult<>();
                    result.setSuccess(false);
                    result.setCode(i);
                    result.setDesc(s);
                    emitter.onSuccess(result);
                }
            });
        });
    }

    /**
     * 将会话加入子盒子
     *
     * @param sessionId   会话Id
     * @param sessionType 会话类型
     * @param label       安全类型
     * @param status      同时决定会话级别与免打扰
     */
    public Single<Boolean> addToSubBox(String sessionId, int sessionType, int label, boolean status) {
        return Single.create(emitter -> {
            SIMAddBoxParam param = new SIMAddBoxParam();
            param.setSessionId(sessionId);
            param.setSecurityType(label);
            // The label and sessionType ints go into the param as given, without the SessionType
            // conversion used by setDistub and setTop.
            param.setSessionType(sessionType);
            // One flag drives both fields: true gives level 1 and not-disturb 1, false gives 0 for
            // both.
            param.setSessionLevel(status ? 1 : 0);
            param.setNotDisturb(status ? 1 : 0);
            SIMSessionManager.getInstance().addSubBox(param, new SIMCallBack() {
                @Override
                public void onSuccess() {
                    emitter.onSuccess(true);
                }

                @Override
                public void onError(int i, String s) {
                    // The error code and message are dropped and nothing is logged, so false only
                    // says that the call failed.
                    emitter.onSuccess(false);
                }
            });
        });

    }
}
