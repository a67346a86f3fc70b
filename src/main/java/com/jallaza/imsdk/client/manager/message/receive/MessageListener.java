/*
 * Receives server pushes for a fixed set of numeric commands, converts them into SIMMessage
 * objects and hands them to the app's SIMListener. init() registers the single shared instance for
 * the commands in getCommands(), and each push then arrives in onCommonData. Message-carrying
 * commands are parsed, acknowledged with command 22, converted for the ONLINE channel, and passed
 * to handlerMessage, which drops duplicates through IMCacheSource and routes by command. Command
 * 21 settles a pending send through QosSendQue and the sender's ChatSendListener. Command 31
 * converts a batch into a SIMRecentMsgPage, and each message in it also goes through
 * handlerMessage.
 */
package com.jallaza.imsdk.client.manager.message.receive;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.ack.ServerMessageAck;
import com.jallaza.imsdk.client.bean.message.Message;
import com.jallaza.imsdk.client.bean.message.MsgUtil;
import com.jallaza.imsdk.client.bean.message.SIMChannelType;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.offline.RecentMsgResponse;
import com.jallaza.imsdk.client.bean.offline.SIMRecentMsgPage;
import com.jallaza.imsdk.client.bean.offline.SIMRecentQueryType;
import com.jallaza.imsdk.client.chat.ReceiveCallback;
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager;
import com.jallaza.imsdk.client.chat.SendCallbackManager;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.ChatSendListener;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.listener.cache.IMCacheSource;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.control.qos.queue.QosSendQue;
import com.jallaza.imsdk.util.ClientAckUtil;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;

import java.util.ArrayList;
import java.util.List;

public class MessageListener implements ReceiveCallback {

    private static final String TAG = "MessageListener";

    /**
     * Keep this registration list in step with the switch in onCommonData: a registered command
     * that has no case there falls through the switch and is ignored.
     */
    public void init() {
        ReceiveCallbackManager.getInstance().register(getCommands(), this);
    }

    private List<Integer> getCommands() {
        List<Integer> list = new ArrayList<>();
        list.add(20);
        list.add(23);
        list.add(34);
        list.add(24);
        list.add(25);
        list.add(27);
        list.add(28);
        list.add(21);
        list.add(31);
        list.add(33);
        return list;
    }

    @Override
    public void onCommonData(int command, String data) {
        // Null or empty data and negative commands are dropped without logging or acknowledging.
        if (!TextUtils.isEmpty(data) && command >= 0) {
            GIMLog.d(TAG, "onCommonData【IMCORE】receive 服务器消息.data:" + data);
            switch (command) {
                case 20:
                case 23:
                case 24:
                case 25:
                case 27:
                case 28:
                case 33:
                case 34:
                    Message message = DataConvertUtil.getResponseBean(data, Message.class, null);
                    // If parsing yields null, no ack is sent and nothing is delivered.
                    if (message != null) {
                        // The ack goes out before the duplicate check in handlerMessage, so a
                        // message that was already seen is still acknowledged even though it is
                        // not delivered again.
                        ClientAckUtil.getInstance().sendAck(22, message.getPacketId());
                        SIMMessage imMsg = new SIMMessage();
                        MsgUtil.convert(message, imMsg, SIMChannelType.ONLINE);
                        handlerMessage(imMsg, command);

                        GIMLog.d(TAG, "onCommonData【IMCORE】向上暴露消息. tbMessage" + imMsg);

                    }
                    break;
                case 21:
                    ServerMessageAck serverMessageAck = DataConvertUtil.getResponseBean(data, ServerMessageAck.class, null);
                    if (serverMessageAck != null) {
                        // Both queue calls use the same packetId, which is read from the ack again
                        // further down to look up the send listener.
                        QosSendQue.getInstance().removeCache(serverMessageAck.getPacketId());
                        QosSendQue.getInstance().processRemoteAck(serverMessageAck.getPacketId());
                        int code = serverMessageAck.getResult();
                        String msg = serverMessageAck.getMessage();

                        String packetId = serverMessageAck.getPacketId();
                        ChatSendListener chatSendListener = SendCallbackManager.getInstance().getListener(packetId);
                        if (chatSendListener != null) {
                            // The listener receives a SIMResult built from the ack's result code
                            // and message, together with the raw ack JSON.
                            chatSendListener.onSendMessageComplete(new SIMResult(code, msg), data);
                            SendCallbackManager.getInstance().removeListener(packetId);
                        }
                    }
                    break;
                case 31:
                    RecentMsgResponse recentResponse = DataConvertUtil.getResponseBean(data, RecentMsgResponse.class, null);
                    if (recentResponse != null) {
                        SIMRecentMsgPage simRecentMsgPage = new SIMRecentMsgPage();
                        simRecentMsgPage.setQueryType(SIMRecentQueryType.getType(recentResponse.getQueryType()));
                        List<SIMMessage> msgList = new ArrayList<>();
                        // A batch counts as the last page when it is missing or holds fewer than
                        // 100 entries. For example, 37 messages give true and exactly 100 give
                        // false.
                        simRecentMsgPage.setLastPage(recentResponse.getData() == null || recentResponse.getData().size() < 100);
                        // If the batch has no data, the page reports 0 for both the last time and
                        // the tId.
                        long lastMsgTime = 0;
                        long lastTid = 0;
                        if (recentResponse.getData() != null) {
                            for (Message sserverMessage : recentResponse.getData()) {
                                SIMMessage imMessage = new SIMMessage();
                                MsgUtil.convert(sserverMessage, imMessage, SIMChannelType.RECENT);
                                // Each recent message is routed with its own command rather than
                                // 31. It is added to the page even when handlerMessage drops it as
                                // a duplicate, so the page can list messages the other callbacks
                                // skipped.
                                handlerMessage(imMessage, sserverMessage.getCommand());
                                msgList.add(imMessage);
                                // Keeps the newest packetTime and the tId of that message. Because
                                // the comparison is strict, ties keep the first one seen: times 5,
                                // 9, 9 give 9 and the tId of the first message with time 9.
                                if (imMessage.getPacketTime() > lastMsgTime) {
                                    lastMsgTime = imMessage.getPacketTime();
                                    lastTid = imMessage.getTId();
                                }
                            }
                        }
                        simRecentMsgPage.setLastMsgTime(lastMsgTime);
                        simRecentMsgPage.setTId(lastTid);
                        simRecentMsgPage.setMessageList(msgList);
                        //最近消息
                        SIMListener simListener = SIMManager.getInstance().getSIMListener();
                        // With no listener set, the built page is discarded.
                        if (simListener != null) {
                            simListener.onReceiveRecentMessages(simRecentMsgPage);
                        }
                    }

                    break;
            }
        }
    }

    private void handlerMessage(SIMMessage imMessage, int command) {
        //缓存判断
        if (IMCacheSource.getInstance().contains(imMessage)) {
            return;
        }
        // The message is cached before the listener check, so one that arrives while no listener
        // is set is marked as seen, and a later redelivery of it is skipped.
        IMCacheSource.getInstance().put(imMessage);

        SIMListener simListener = SIMManager.getInstance().getSIMListener();
        if (simListener != null) {
            if (command == 20) {
                dispatchMessage(imMessage, simListener);
            } else if (command == 23) {
                simListener.onReadSYNMessage(imMessage);
            } else if (command == 34) {
                simListener.onReadTipMessage(imMessage);
            } else if (command == 24) {
                simListener.onRevokeMessage(imMessage);
            } else if (command == 25) {
                String sender = imMessage.getSender();
                String myAccount = ConfigProvider.getInstance().getLoginConfig().getAccount();
                // Only deletions sent by the logged-in account are reported; deletes from other
                // senders are silently ignored.
                if (TextUtils.equals(sender, myAccount)) {
                    GIMLog.i(TAG, "[onCommonData] C_DELETE_MESSAGE sender:"+sender + "myAccount"+myAccount);
                    simListener.onDeleteMessage(imMessage);
                }
            } else if (command == 27 || command == 28) {
                simListener.onSignMessage(imMessage);
            } else if (command == 33) {
                simListener.onReplyMessage(imMessage);
            } else {
                GIMLog.e(TAG, "[onCommonData],不能分类的数据 " + command);
            }
        }
    }

    private void dispatchMessage(SIMMessage imMessage, SIMListener simListener) {
        // Sorts command-20 messages by type into plain, group-tip, system-tip and red-packet
        // callbacks; any other type is only logged.
        switch (imMessage.getMsgType()) {
            case TXT:
            case IMAGE:
            case VIDEO:
            case FILE:
            case NET_DISK:
            case VOICE:
            case CMD:
            case CUSTOM:
            case COMBINE:
            case EXPRESSION:
            case UNKNOWN:
            case REDPACKET:
                simListener.onReceivedMessage(imMessage);
                break;

            case GROUP_EVENT_DESC:
            case GROUP_MODIFY_GROUPINFO:
            case GROUP_CREATE:
            case GROUP_JOIN:
            case GROUP_QUIT:
            case GROUP_CHANGE_ROLE:
            case GROUP_REMOVE_MEMBER:
            case GROUP_AT_TOGGLE:
            case GROUP_INVITE_TOGGLE:
            case GROUP_ALL_FORBID:
            case GROUP_MEMBER_FORBID:
                simListener.onReceiveGroupTips(imMessage);
                break;


            case SYSTEM_DISBAND_GROUP:
            case SYSTEM_REMOVED:
            case SYSTEM_QUIT:
                simListener.onReceiveSystemTips(imMessage);
                break;
            case REDPACKET_RECEIVE_NOTICE://系统通知 有人领取了你的红包
            case REDPACKET_FINISH_NOTICE://系统通知 你的红包已被抢完
            case REDPACKET_OVERDUE_NOTICE://系统通知 你的红包已过期
                simListener.onReceiveRedpacket(imMessage);
                break;
            default:
                GIMLog.w(TAG, "[dispatchMessage] 分发不了的类型:" + imMessage.getMsgType());
        }
    }

    private MessageListener() {
    }

    /**
     * The enum constant builds the single MessageListener when the enum class is initialised, and
     * the JVM runs that initialisation once even under concurrent access. This lets the private
     * constructor stay hidden while getInstance always returns the same object.
     */
    private enum Singleton {
        INSTANCE;

        private MessageListener sInstance;

        Singleton() {
            sInstance = new MessageListener();
        }

        MessageListener getInstance() {
            return sInstance;
        }
    }

    public static MessageListener getInstance() {
        return Singleton.INSTANCE.getInstance();
    }
}
