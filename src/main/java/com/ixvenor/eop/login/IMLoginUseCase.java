/*
 * Starts the call-related singletons and logs in to IM with the stored user's IM number, signature
 * and corp id when the SDK is not yet connected. The class holds only static code; the private
 * constructor blocks instances.
 */
package com.ixvenor.eop.login;

import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.oaapp.call.service.impl.GroupJoin;
import com.jallaza.oaapp.call.service.impl.MessageChannel;
import com.jallaza.oaapp.call.service.impl.SingleJoin;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.XLog;

public class IMLoginUseCase {

    private IMLoginUseCase() {
    }

    public static void doLogin() {
        XLog.i("IMLoginUseCase", "doLogin");
        MessageChannel.getInstance().init();
        SingleJoin.getInstance().init();
        GroupJoin.getInstance().init();
        // The three init calls run every time; only the IM login is skipped while the connect
        // state is CONNECT_SUCCESS.
        if (SDKCoreProxy.getInstance().getConnectState() != SDKCoreProxy.ConnectStateProxy.CONNECT_SUCCESS) {
            UserInfo loginBean = CommonHelper.getLoginConfig().getmUserInfo();
            SDKCoreProxy.getInstance().loginIM(loginBean.getImNo(), CommonHelper.getSig(), String.valueOf(CommonHelper.getCropId()));
        }
    }
}
