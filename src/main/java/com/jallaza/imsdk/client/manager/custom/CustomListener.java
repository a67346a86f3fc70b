/*
 * Receives server push packets for custom notifications. init registers the single instance with
 * ReceiveCallbackManager for command 99. onCommonData then parses each payload, acknowledges it,
 * and forwards its extra content to the app's SIMListener as a SIMCustomTip. The ack is sent
 * before delivery and even when no listener is set.
 */
package com.jallaza.imsdk.client.manager.custom;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.custom.CustomTip;
import com.jallaza.imsdk.client.bean.custom.SIMCustomTip;
import com.jallaza.imsdk.client.chat.ReceiveCallback;
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.ClientAckUtil;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通知
 */
public class CustomListener implements ReceiveCallback {

    private static final String TAG = "CustomListener";

    private CustomListener() { }

    public static CustomListener getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * onCommonData is reached for command 99 only after this registration, so it must run before
     * such packets arrive.
     */
    public void init() {
        List<Integer> commands = getCommands();
        ReceiveCallbackManager.getInstance().register(commands, this);
    }

    private List<Integer> getCommands() {
        List<Integer> commands = new ArrayList<>();
        commands.add(99);
        return commands;
    }

    @Override
    public void onCommonData(int command, String jsonData) {
        // Empty or null payloads and negative commands are dropped without an ack.
        if (TextUtils.isEmpty(jsonData) || command < 0) {
            return;
        }
        GIMLog.d(TAG, "onCommonData 【IMCORE】receive 服务器消息" + ".data:" + jsonData);
        switch (command) {
            // 自定义通知
            case 99:
                CustomTip customTip = DataConvertUtil.fromJson(jsonData, CustomTip.class);
                // Packets that fail to parse or carry no extra are neither acked nor delivered.
                if (customTip != null&&customTip.getExtra()!=null) {
                    // Ack command 22 echoes this packet's id back to the server; it is sent
                    // whether or not a listener exists.
                    ClientAckUtil.getInstance().sendAck(22, customTip.getPacketId());
                    SIMListener simListener = SIMManager.getInstance().getSIMListener();
                    if (simListener != null) {
                        SIMCustomTip simCustomTip = new SIMCustomTip();
                        simCustomTip.setCustom(customTip.getExtra().getContent());
                        simListener.onReceiveCustomTip(simCustomTip);
                    }
                    GIMLog.d(TAG, "onCommonData【IMCORE】向上暴露业务通知. tip"+ customTip.getExtra().getContent());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Enum holder: the JVM creates INSTANCE, and with it the one CustomListener, once and
     * thread-safely on first access from getInstance.
     */
    private enum Singleton {
        INSTANCE;

        private CustomListener sInstance;

        Singleton() {
            sInstance = new CustomListener();
        }

        CustomListener getInstance() {
            return sInstance;
        }
    }
}
