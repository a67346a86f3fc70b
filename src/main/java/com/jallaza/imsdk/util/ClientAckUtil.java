/*
 * Builds an acknowledgement for a received command and packet id and sends it through the chat
 * service. The packet carries the logged-in account, user signature, app id and terminal type read
 * from shared configuration at send time. One instance is held by an enum constant.
 */
package com.jallaza.imsdk.util;

import com.jallaza.imsdk.client.bean.ack.ClientAck;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.manager.system.SIMManager;

public class ClientAckUtil {
    private ClientAckUtil() {}

    private enum Singleton {
        INSTANCE;
        private ClientAckUtil sInstance = new ClientAckUtil();

        ClientAckUtil getInstance() {
            return sInstance;
        }
    }

    public static ClientAckUtil getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public void sendAck(int command, String packetId) {
        ClientAck clientAck = new ClientAck();
        clientAck.setPacketId(packetId);
        clientAck.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        clientAck.setCommand(command);
        clientAck.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        clientAck.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        // The terminal is sent as the enum's ordinal, so reordering the terminal type constants
        // changes the value on the wire.
        clientAck.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        ChatService.Factory.create().sendData(clientAck, null);
    }
}
