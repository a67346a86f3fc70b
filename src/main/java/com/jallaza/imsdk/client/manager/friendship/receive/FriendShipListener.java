/*
 * Handles server pushes about friend relationships. init registers the singleton for commands 101,
 * 109, 108 and 112. onCommonData parses each payload into an SNSBean, acks it, and tags its
 * SIMSNSChangeInfo with the change type that matches the command. It then hands the change info to
 * the app's SIMListener. All four commands share the same parsing and ack path; only the type set
 * on the change info differs.
 */
package com.jallaza.imsdk.client.manager.friendship.receive;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.friend.tip.SIMSNSChangeInfo;
import com.jallaza.imsdk.client.bean.friend.tip.SIMSNSSystemType;
import com.jallaza.imsdk.client.bean.friend.tip.SNSBean;
import com.jallaza.imsdk.client.chat.ReceiveCallback;
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.ClientAckUtil;
import com.jallaza.imsdk.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系链
 */
public class FriendShipListener implements ReceiveCallback {

    private FriendShipListener() {

    }

    public static FriendShipListener getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public void init() {
        List<Integer> commands = getCommands();
        ReceiveCallbackManager.getInstance().register(commands, this);
    }

    private List<Integer> getCommands() {
        List<Integer> commands = new ArrayList<>();
        commands.add(101);
        commands.add(109);
        commands.add(108);
        commands.add(112);
        return commands;
    }


    @Override
    public void onCommonData(int command, String jsonData) {
        if (TextUtils.isEmpty(jsonData) || command < 0) {
            return;
        }

        // getResponseBean is given null as its third argument; a null result skips both the ack
        // and delivery.
        SNSBean snSBean=DataConvertUtil.getResponseBean(jsonData, SNSBean.class,null);
        if (snSBean!=null){
            //回复ack
            ClientAckUtil.getInstance().sendAck(22,snSBean.getPacketId());

            // Each case below writes into this object, so the payload's extra must be present.
            SIMSNSChangeInfo simsnsChangeInfo= snSBean.getExtra();
            // Mapping example: command 108 becomes SIM_SNS_SYSTEM_ADD_FRIEND_REQ and command 112
            // becomes SIM_SNS_SYSTEM_DEL_FRIEND; any other command would leave the parsed type
            // untouched, but init registers only these four.
            switch (command){
                // 修改好友
                case 101:
                    simsnsChangeInfo.setType(SIMSNSSystemType.SIM_SNS_SYSTEM_UPDATE_FRIEND);
                    break;
                // 添加好友
                case 109:
                    simsnsChangeInfo.setType(SIMSNSSystemType.SIM_SNS_SYSTEM_ADD_FRIEND);
                    break;
                // 好友请求
                case 108:
                    simsnsChangeInfo.setType(SIMSNSSystemType.SIM_SNS_SYSTEM_ADD_FRIEND_REQ);
                    break;
                // 删除好友
                case 112:
                    simsnsChangeInfo.setType(SIMSNSSystemType.SIM_SNS_SYSTEM_DEL_FRIEND);
                    break;
            }
            // Delivery comes after the ack, so a packet is acknowledged even when no listener is
            // set.
            SIMListener listener = SIMManager.getInstance().getSIMListener();
            if (listener != null) {
                listener.onReceiveSNSMessage(simsnsChangeInfo);
            }
        }
    }

    /**
     * Same enum-holder singleton as CustomListener: one instance, created thread-safely on first
     * use of getInstance.
     */
    private enum Singleton {
        INSTANCE;

        private FriendShipListener sInstance;

        Singleton() {
            sInstance = new FriendShipListener();
        }

        FriendShipListener getInstance() {
            return sInstance;
        }
    }
}
