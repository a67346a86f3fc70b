/*
 * Carries out call operations over two transports. call stamps the SIMCall with app, login and
 * terminal fields from ConfigProvider and SIMManager and sends it through ChatService as command
 * 29. getVideoGroupUsers queries the HTTP endpoint through a Retrofit service built by
 * ServiceFactory. Both methods report back only through the supplied callback: a 200 code or
 * isSuccess becomes onSuccess, and anything else becomes onError.
 */
package com.jallaza.imsdk.client.manager.call;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.call.SIMCall;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.http.ServiceFactory;

import java.util.Map;

public class SIMCallServiceImpl implements SIMCallService {

    private static final String TAG = "==>SIMCall";

    @Override
    public void call(SIMCall simCall, SIMCallBack simCallBack) {
        // The header fields are filled here, so callers supply only call-specific data; the
        // chained config getters are not null-checked, so app and login config must already exist.
        simCall.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        simCall.setCommand(29);
        simCall.setPacketId(BaseBean.getUUId());
        simCall.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        simCall.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        simCall.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        simCall.setVersion("1");

        ChatService.Factory.create().sendData(simCall, (result, buffer) -> {
            // A missing reply is reported as error 307; with no callback, the outcome is only
            // logged.
            if (result == null) {
                GIMLog.e(TAG, "[call] result == null");
                if (simCallBack != null) {
                    simCallBack.onError(307, "服务器返回为空");
                }
                return;
            }
            int code = result.getCode();
            if (code == 200) {
                GIMLog.i(TAG, "[call]success"+simCall.toString());
                if (simCallBack != null) {
                    simCallBack.onSuccess();
                }
            } else {
                if (simCallBack != null) {
                    GIMLog.i(TAG, "[call] code:" + code + " desc:" + result.getMessage());
                    simCallBack.onError(code, result.getMessage());
                }
            }
        });

    }

    @Override
    public void getVideoGroupUsers(String groupId, SIMValueCallBack<Map> simStringValueCallBack) {
        // The early return fires with error 207 when groupId is null; the callback is the error
        // sink, not one of the checked values.
        if (hasNull(simStringValueCallBack, groupId)) return;
        ServiceFactory.create(SIMCallHttpService.class)
                .getVideoGroupUserss(groupId)
                .subscribe(response -> {
                    if (response.isSuccess()){
                        simStringValueCallBack.onSuccess(response.getData());
                    }else {
                        simStringValueCallBack.onError(response.getCode(),response.getMessage());
                    }
                }, e -> {
                    GIMLog.e(TAG, "getVideoGroupUsers fail", e);
                    simStringValueCallBack.onError(202, e.getMessage());
                });
    }



    /**
     * Returns true at the first null among objects, after reporting error 207 if a callback is
     * given; an empty varargs list yields false.
     */
    private boolean hasNull(SIMValueCallBack simGroupCallBack, Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                if (simGroupCallBack != null) {
                    simGroupCallBack.onError(207, "参数为null");
                }
                return true;
            }
        }
        return false;
    }
}
