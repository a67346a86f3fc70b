/*
 * Reports a device id and type to the server. It wraps them in a DeviceBean stamped with app,
 * login and terminal details and sends it through ChatService as command 7. The reply becomes
 * onSuccess for code 200 and onError otherwise.
 */
package com.jallaza.imsdk.client.manager.device;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.device.DeviceBean;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.GIMLog;

public class SIMDeviceManagerImpl implements SIMDeviceManager{
    private static final String TAG = "SIMDeviceManagerImpl";
    @Override
    public void report(String deviceId, String deviceType, SIMCallBack simCallBack) {
        DeviceBean deviceBean =new DeviceBean();
        deviceBean.setDeviceId(deviceId);
        deviceBean.setDeviceType(deviceType);
        deviceBean.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        deviceBean.setCommand(7);
        deviceBean.setPacketId(BaseBean.getUUId());
        deviceBean.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        deviceBean.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        deviceBean.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());

        ChatService.Factory.create().sendData(deviceBean,(result, buffer)->{
            // A missing reply and any non-200 code both surface as error -1, so callers can tell
            // them apart only by the message; the callback is used without a null check and must
            // be non-null.
            if (result==null){
                simCallBack.onError(-1,"失败");
                return;
            }
            int code=result.getCode();
            String desc=result.getMessage();

            if (code==200){
                GIMLog.i(TAG,"[report] 设备id上传成功:deviceId:"+deviceId+" deviceType:"+deviceType);
                simCallBack.onSuccess();
            }else {
                GIMLog.e(TAG,"[report] 设备id上传失败:deviceId:"+deviceId+" deviceType:"+deviceType+"desc:"+desc);
                simCallBack.onError(-1,desc);
            }
        });
    }
}
