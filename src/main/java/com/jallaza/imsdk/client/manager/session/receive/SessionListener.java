/*
 * Handles server push messages about chat sessions and relays them to the app. `init` registers
 * the instance with `ReceiveCallbackManager` for a fixed set of command codes, and incoming data
 * then arrives through `onCommonData`. Each handled code is parsed into its own response bean and
 * acknowledged with the bean's packet id. It is then turned into a `SIMSessionTip` subtype tagged
 * with a `SIMSessionTipType` and passed to the `SIMListener` held by `SIMManager`. One shared
 * instance is created by the nested enum.
 */
package com.jallaza.imsdk.client.manager.session.receive;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.session.DisturbTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionAddSubBoxTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionDisturbTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionLateDealTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionNameTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionTipType;
import com.jallaza.imsdk.client.bean.session.SIMSessionTopTip;
import com.jallaza.imsdk.client.bean.session.SessionNameTip;
import com.jallaza.imsdk.client.bean.session.SessionTip;
import com.jallaza.imsdk.client.bean.session.SesstionAddSubBoxTip;
import com.jallaza.imsdk.client.bean.session.SesstionLateDealTip;
import com.jallaza.imsdk.client.bean.session.TopTip;
import com.jallaza.imsdk.client.chat.ReceiveCallback;
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.ClientAckUtil;
import com.jallaza.imsdk.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话监听器
 */
public class SessionListener implements ReceiveCallback {

    /**
     * Private so that the enum below creates the only instance.
     */
    private SessionListener() {
    }

    /**
     * The instance is built when the `Singleton` enum class is initialised, which the JVM does
     * once on first use, even across threads.
     */
    public static SessionListener getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * Must run before any session push can arrive, because until then `ReceiveCallbackManager` has
     * no mapping from these command codes to this listener.
     */
    public void init() {
        List<Integer> commands = getCommands();
        ReceiveCallbackManager.getInstance().register(commands, this);
    }

    /**
     * The nine codes here match the nine case labels in `onCommonData` one to one. A code added
     * only here reaches the default branch and is dropped without an ack. A case added only to the
     * switch never fires.
     */
    private List<Integer> getCommands() {
        List<Integer> commands = new ArrayList<>();
        commands.add(58);
        commands.add(53);
        commands.add(61);
        commands.add(51);
        commands.add(55);
        commands.add(59);
        commands.add(62);
        commands.add(63);
        commands.add(64);
        return commands;
    }

    @Override
    public void onCommonData(int commandType, String message) {

        // An empty message or a negative code is dropped before parsing, so no ack is sent for it.
        if (TextUtils.isEmpty(message) || commandType < 0) {
            return;
        }
        // Every case runs the same sequence: parse into a bean, stop if parsing gives null, ack,
        // stop if no app listener is set, build the tip from the bean's extra data, and dispatch
        // it.
        switch (commandType) {
            // 清除未读消息数
            case 55: {
                SessionTip response = DataConvertUtil.getResponseBean(message, SessionTip.class, null);
                if (response == null) {
                    return;
                }
                // The ack is sent before the listener lookup, so the packet is acknowledged even
                // when the app has registered no listener and the tip is discarded. A message that
                // fails to parse gets no ack, since no packet id is known.
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                // Only the session id is copied, so a clear-count tip carries no count value.
                SessionTip.ExtBean data = response.getExtra();
                SIMSessionTip sessionTip = new SIMSessionTip();
                sessionTip.setSessionId(data.getSessionId());
                sessionTip.setType(SIMSessionTipType.CLEAR_COUNT);
                listener.onReceiveSessionTips(sessionTip);
                break;
            }

            // 会话置顶
            case 58: {
                TopTip response = DataConvertUtil.getResponseBean(message, TopTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                TopTip.ExtBean data = response.getExtra();
                SIMSessionTopTip sessionTopTip = new SIMSessionTopTip();
                // The string flag is parsed as a number, so "1" gives top = true and "0" or "2"
                // give false. A null or non-numeric value makes `parseInt` throw
                // `NumberFormatException` after the ack has already gone out.
                if (Integer.parseInt(data.getIsTop()) == 1) {
                    sessionTopTip.setTop(true);
                } else {
                    sessionTopTip.setTop(false);
                }
                sessionTopTip.setType(SIMSessionTipType.TOP);
                sessionTopTip.setSessionId(data.getSessionId());
                listener.onReceiveSessionTips(sessionTopTip);
                break;
            }

            // 会话免打扰
            case 53: {
                DisturbTip response = DataConvertUtil.getResponseBean(message, DisturbTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                DisturbTip.ExtBean data = response.getExtra();
                SIMSessionDisturbTip sessionDisturbTip = new SIMSessionDisturbTip();
                // Here a parsed value of 0 gives notDisturb = true, and any other number such as
                // "1" gives false. As above, a non-numeric value throws after the ack.
                if (Integer.parseInt(data.getNotDisturb()) == 0) {
                    sessionDisturbTip.setNotDisturb(true);
                } else {
                    sessionDisturbTip.setNotDisturb(false);
                }
                sessionDisturbTip.setType(SIMSessionTipType.DISTURB);
                sessionDisturbTip.setSessionId(data.getSessionId());
                listener.onReceiveSessionTips(sessionDisturbTip);
                break;
            }

            // 隐藏
            case 59: {
                // Hide and delete read the same `SessionTip` bean and build the same plain
                // `SIMSessionTip`. Only the type tag differs, so the app must branch on the type
                // to tell them apart.
                SessionTip response = DataConvertUtil.getResponseBean(message, SessionTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                SessionTip.ExtBean data = response.getExtra();
                // Although named like the top-tip variable, this is a plain `SIMSessionTip` with
                // only the session id and the `HIDE` type set.
                SIMSessionTip sessionTopTip = new SIMSessionTip();
                sessionTopTip.setSessionId(data.getSessionId());
                sessionTopTip.setType(SIMSessionTipType.HIDE);
                listener.onReceiveSessionTips(sessionTopTip);
                break;
            }

            // 会话删除
            case 62: {
                SessionTip response = DataConvertUtil.getResponseBean(message, SessionTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                SessionTip.ExtBean data = response.getExtra();
                // Same construction as the hide case, except the type tag is `DEL`.
                SIMSessionTip sessionTopTip = new SIMSessionTip();
                sessionTopTip.setSessionId(data.getSessionId());
                sessionTopTip.setType(SIMSessionTipType.DEL);
                listener.onReceiveSessionTips(sessionTopTip);
                break;
            }

            // 会话修改名称
            case 61:
            // Both codes fall into one branch and produce an identical `NAME` tip, so the listener
            // cannot tell which of the two codes arrived.
            case 51: {
                SessionNameTip response = DataConvertUtil.getResponseBean(message, SessionNameTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                SessionNameTip.ExtBean data = response.getExtra();
                SIMSessionNameTip sessionNameTip = new SIMSessionNameTip();
                // The session name is forwarded as received, with no empty or null check.
                sessionNameTip.setSessionName(data.getSessionName());
                sessionNameTip.setType(SIMSessionTipType.NAME);
                sessionNameTip.setSessionId(data.getSessionId());
                listener.onReceiveSessionTips(sessionNameTip);
                break;
            }

            // 稍后处理
            case 63: {
                SesstionLateDealTip response = DataConvertUtil.getResponseBean(message, SesstionLateDealTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                SesstionLateDealTip.ExtBean data = response.getExtra();
                SIMSessionLateDealTip sessionNameTip = new SIMSessionLateDealTip();
                // The later-deal value is copied through unchanged, with no parsing of the kind
                // the top and disturb cases do.
                sessionNameTip.setIsLaterDeal(data.getIsLaterDeal());
                sessionNameTip.setType(SIMSessionTipType.LATEDEAL);
                sessionNameTip.setSessionId(data.getSessionId());
                listener.onReceiveSessionTips(sessionNameTip);
                break;
            }

            // 加入子盒子
            case 64: {
                SesstionAddSubBoxTip response = DataConvertUtil.getResponseBean(message, SesstionAddSubBoxTip.class, null);
                if (response == null) {
                    return;
                }
                ClientAckUtil.getInstance().sendAck(22, response.getPacketId());
                SIMListener listener = SIMManager.getInstance().getSIMListener();
                if (listener == null) {
                    return;
                }
                SesstionAddSubBoxTip.ExtBean data = response.getExtra();
                SIMSessionAddSubBoxTip sessionNameTip = new SIMSessionAddSubBoxTip();
                // The session level is forwarded unchanged, and the tip carries the `ADDSUBBOX`
                // type.
                sessionNameTip.setSessionLevel(data.getSessionLevel());
                sessionNameTip.setType(SIMSessionTipType.ADDSUBBOX);
                sessionNameTip.setSessionId(data.getSessionId());
                listener.onReceiveSessionTips(sessionNameTip);
                break;
            }

            // Codes not listed in `getCommands` should not arrive here, and any that do are
            // ignored without an ack.
            default:
                break;
        }
    }

    /**
     * An enum gives a lazily created single instance whose construction the JVM runs exactly once.
     */
    private enum Singleton {
        /**
         * 枚举实现单例
         */
        INSTANCE;
        /**
         * Assigned once in the enum constructor and never changed afterwards.
         */
        private SessionListener sInstance;

        Singleton() {
            sInstance = new SessionListener();
        }

        SessionListener getInstance() {
            return sInstance;
        }
    }
}
