/*
 * Routes system commands arriving on the channel to SDK state and app callbacks. init registers
 * the singleton with ReceiveCallbackManager for commands 0, 1, 2, 3, 4, 5 and 8, and onCommonData
 * dispatches them by command. Heartbeat acks go to KeepAliveManager, and login and logout replies
 * complete the pending send listener keyed by packet id. Multi-terminal, kick-off and offline
 * notices become SIMLoginTip or SIMOffLineTip callbacks on the SIMListener held by SIMManager.
 * Kick-off and most offline types first call SIMManager.logout, which releases the channel before
 * the app is told.
 */
package com.jallaza.imsdk.client.manager.system;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.SIMTerminalType;
import com.jallaza.imsdk.client.bean.ack.KeepAliveAck;
import com.jallaza.imsdk.client.bean.ack.ServerMessageAck;
import com.jallaza.imsdk.client.bean.ack.ServerSimpleTip;
import com.jallaza.imsdk.client.bean.system.LoginTip;
import com.jallaza.imsdk.client.bean.system.OffLineType;
import com.jallaza.imsdk.client.bean.system.SIMLoginTip;
import com.jallaza.imsdk.client.bean.system.SIMLoginType;
import com.jallaza.imsdk.client.bean.system.SIMOffLineTip;
import com.jallaza.imsdk.client.bean.system.SIMOffLineType;
import com.jallaza.imsdk.client.bean.system.ServerOffLineTip;
import com.jallaza.imsdk.client.chat.ReceiveCallback;
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager;
import com.jallaza.imsdk.client.chat.SendCallbackManager;
import com.jallaza.imsdk.client.listener.ChatSendListener;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.control.alive.KeepAliveManager;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息监听
 */
public class SystemListener implements ReceiveCallback {

    private static final String TAG = SystemListener.class.getSimpleName();

    /**
     * The enum holder creates the single listener lazily on first use, and the JVM initializes it
     * only once.
     */
    private static enum Singleton {

        INSTANCE;

        private SystemListener sInstance;

        Singleton() {
            sInstance = new SystemListener();
        }

        SystemListener getInstance() {
            return sInstance;
        }
    }


    public static SystemListener getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private SystemListener() {
    }


    /**
     * Must be called for any of these commands to reach onCommonData; nothing in this class calls
     * it.
     */
    public void init() {
        List<Integer> commands = getCommands();
        ReceiveCallbackManager.getInstance().register(commands, this);
    }

    /**
     * Must stay in step with the switch in onCommonData: a command added here without a matching
     * case is received and ignored.
     */
    private List<Integer> getCommands() {
        List<Integer> list = new ArrayList<>();

        //登录相关
        list.add(0);
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(8);

        return list;
    }


    @Override
    public void onCommonData(int cmd, String data) {
        // Empty payloads and negative commands are dropped before parsing.
        if (TextUtils.isEmpty(data) || cmd < 0) {
            return;
        }

        switch (cmd) {
            case 0: //心跳响应
                // Heartbeat acks bypass SIMListener entirely.
                KeepAliveAck keepAliveAck = DataConvertUtil.fromJson(data, KeepAliveAck.class);
                KeepAliveManager.getInstance().onResponse(keepAliveAck);
                break;
            case 3: //多端登录提示
            case 4: //多端登出提示
                dealLogTip(cmd, data);
                break;
            case 5: //踢出
                dealKickOff(data);
                break;
            case 8: //下线
                dealOffLine(data);
                break;
            case 1: //登录响应
            case 2:
                // Commands 1 and 2 share reply handling; a reply that cannot be parsed is dropped,
                // and its send listener is not completed here.
                ServerMessageAck responseBean = DataConvertUtil.getResponseBean(data, ServerMessageAck.class, null);
                if (responseBean == null) {
                    return;
                }
                int resultCode = responseBean.getResult();
                String info = responseBean.getMessage();
                String responseId = responseBean.getPacketId();
                //设置接收到响应
                ChatSendListener chatSendListener = SendCallbackManager.getInstance().getListener(responseId);
                if (chatSendListener != null) {
                    //回调
                    chatSendListener.onSendMessageComplete(new SIMResult(resultCode, info), data);
                    //移除监听
                    SendCallbackManager.getInstance().removeListener(responseId);
                }
                // Only login replies carry the list of other logged-in terminals in their data.
                if (cmd == 1) {
                    SIMListener chatReceiveListener = SIMManager.getInstance().getSIMListener();
                    if (chatReceiveListener == null) {
                        return;
                    }
                    Object o = responseBean.getData();
                    if (o == null) {
                        return;
                    }

                    String json = DataConvertUtil.toJson(o);
                    // Example: data holding two LoginTip entries yields two LOGIN tips, one per
                    // terminal; an empty or unparsable list yields a single LOGOUT tip with empty
                    // data; if data serializes to an empty string, no tip is sent.
                    if (!TextUtils.isEmpty(json)) {
                        List<LoginTip> simLoginTips = DataConvertUtil.getResponseBean(json, List.class, LoginTip.class);
                        if (simLoginTips != null && !simLoginTips.isEmpty()) {
                            for (LoginTip simLoginTip : simLoginTips) {
                                SIMLoginTip tip = new SIMLoginTip();
                                // Terminal arrives as a string and is parsed as an integer before
                                // being mapped to SIMTerminalType.
                                tip.setTerminalType(SIMTerminalType.getType(Integer.parseInt(simLoginTip.getTerminal())));
                                tip.setLoginType(SIMLoginType.LOGIN);
                                tip.setData(DataConvertUtil.toJson(simLoginTip));
                                chatReceiveListener.onReceiveLoginTips(tip);
                            }
                        } else {
                            SIMLoginTip tip = new SIMLoginTip();
                            tip.setLoginType(SIMLoginType.LOGOUT);
                            tip.setData("");
                            chatReceiveListener.onReceiveLoginTips(tip);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 处理多端登陆消息
     * @param cmd
     * @param json
     */
    private void dealLogTip(int cmd, String json) {
        // The tip's ext is parsed as LoginTip; a missing tip or missing ext stops processing with
        // only a log line.
        ServerSimpleTip simpleTip = DataConvertUtil.getResponseBean(json, ServerSimpleTip.class, LoginTip.class);
        if (simpleTip == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的多端登陆消息为空，simpleTip == " + simpleTip);
            return;
        }
        LoginTip loginTip = (LoginTip) simpleTip.getExt();
        if (loginTip == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的多端登陆消息的内容为空，loginTip == " + loginTip);
            return;
        }
        SIMListener chatReceiveListener = SIMManager.getInstance().getSIMListener();
        if (chatReceiveListener == null) {
            return;
        }
        SIMLoginTip loginBean = new SIMLoginTip();
        loginBean.setTerminalType(SIMTerminalType.getType(Integer.parseInt(loginTip.getTerminal())));
        // Command 3 maps to LOGIN; 4, the only other value passed here, maps to LOGOUT.
        if (cmd == 3) {
            loginBean.setLoginType(SIMLoginType.LOGIN);
        } else {
            loginBean.setLoginType(SIMLoginType.LOGOUT);
        }
        loginBean.setData(DataConvertUtil.toJson(loginTip));
        chatReceiveListener.onReceiveLoginTips(loginBean);
    }

    /**
     * 处理踢出
     * @param json
     */
    private void dealKickOff(String json) {
        //主动退出IM
        SIMManager.getInstance().logout();

        // Logout has already run above, so the channel is released even when the payload cannot be
        // parsed and no tip is sent.
        ServerSimpleTip simpleTip = DataConvertUtil.getResponseBean(json, ServerSimpleTip.class, LoginTip.class);
        if (simpleTip == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的踢出消息为空，kickTip == " + simpleTip);
            return;
        }
        LoginTip loginTip = (LoginTip) simpleTip.getExt();
        String kickTipExt;
        // A missing ext still produces a kick-off notice, with empty data.
        if (loginTip == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的踢出消息的内容为空，kickTipExt == " + loginTip);
            kickTipExt = "";
        } else {
            kickTipExt = DataConvertUtil.toJson(loginTip);
        }
        //通知调用方，做处理
        SIMListener chatReceiveListener = SIMManager.getInstance().getSIMListener();
        if (chatReceiveListener != null) {
            SIMOffLineTip offTip = new SIMOffLineTip();
            offTip.setOffLineType(SIMOffLineType.KICK_OFF);
            offTip.setData(kickTipExt);
            chatReceiveListener.onReceiveKickOff(offTip);
        } else {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的踢出消息，上抛监听为空");
        }
    }

    /**
     * 处理下线消息
     * @param json
     */
    private void dealOffLine(String json) {
        // Without a SIMListener this method returns before parsing, so an offline notice causes no
        // logout in that case, unlike dealKickOff.
        SIMListener chatReceiveListener = SIMManager.getInstance().getSIMListener();
        if (chatReceiveListener == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的下线消息，上抛监听为空");
            return;
        }
        //下线消息
        ServerOffLineTip offlineTip = DataConvertUtil.getResponseBean(json, ServerOffLineTip.class, LoginTip.class);
        if (offlineTip == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的下线消息为空，offLineTip == " + offlineTip);
            return;
        }
        LoginTip ext = (LoginTip) offlineTip.getExt();
        String kickTipExt;
        // A missing ext leaves the offline tip's data as an empty string, but the notice is still
        // dispatched by type.
        if (ext == null) {
            GIMLog.e(TAG,"onCommonData " +
                    "收到的下线消息的内容为空，ext == " + ext);
            kickTipExt = "";
        } else {
            kickTipExt = DataConvertUtil.toJson(ext);
        }
        SIMOffLineTip offlineBean = new SIMOffLineTip();
        offlineBean.setData(kickTipExt);
        // KICK_OFF, CHANGE_PASS_WORD, FORBIDDEN and KICK_PC each log out first and then report a
        // kick-off with the matching SIMOffLineType; MULTI_TERMINAL and unknown types keep the
        // session and only notify.
        switch (OffLineType.get(offlineTip.getType())) {
            case KICK_OFF://被别的设备踢下线
                //主动退出IM
                SIMManager.getInstance().logout();
                offlineBean.setOffLineType(SIMOffLineType.KICK_OFF);
                //通知调用方，做处理
                chatReceiveListener.onReceiveKickOff(offlineBean);
                break;
            case CHANGE_PASS_WORD://修改密码
                //主动退出IM
                SIMManager.getInstance().logout();
                offlineBean.setOffLineType(SIMOffLineType.CHANGE_PASS_WORD);
                //通知调用方，做处理
                chatReceiveListener.onReceiveKickOff(offlineBean);
                break;
            case FORBIDDEN://账号被封
                //主动退出IM
                SIMManager.getInstance().logout();
                offlineBean.setOffLineType(SIMOffLineType.FORBIDDEN);
                //通知调用方，做处理
                chatReceiveListener.onReceiveKickOff(offlineBean);
                break;
            case KICK_PC://PC端踢出
                //主动退出IM
                SIMManager.getInstance().logout();
                offlineBean.setOffLineType(SIMOffLineType.CAR_KICK);
                //通知调用方，做处理
                chatReceiveListener.onReceiveKickOff(offlineBean);
                break;
            // A multi-terminal notice is reported as a LOGOUT login tip, not as a kick-off; when
            // ext is null, the terminal type stays unset.
            case MULTI_TERMINAL://多端登录
                SIMLoginTip loginBean = new SIMLoginTip();
                if (ext != null) {
                    loginBean.setTerminalType(SIMTerminalType.getType(Integer.parseInt(ext.getTerminal())));
                }
                loginBean.setLoginType(SIMLoginType.LOGOUT);
                loginBean.setData(DataConvertUtil.toJson(ext));
                chatReceiveListener.onReceiveLoginTips(loginBean);
                break;
            // Any other type is reported as UNKNOWN without logging out.
            default:
                //未知错误
                offlineBean.setOffLineType(SIMOffLineType.UNKNOWN);
                //通知调用方，做处理
                chatReceiveListener.onReceiveKickOff(offlineBean);
                break;
        }
    }
}
