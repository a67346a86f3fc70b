/*
 * Decides whether an incoming message should vibrate the device. dealVibrate first runs cheap
 * checks on the caller's thread and returns on any of them: global mute, a null message, a nonzero
 * channel, a revoked message, a session already open in the chat screen, or a message sent by the
 * current user. Only a message that passes every check leads to a conversation lookup. That lookup
 * runs on a private single-thread executor, which then applies the conversation's do-not-disturb
 * setting before vibrating.
 */
package com.jallaza.im.notification;

import android.text.TextUtils;

import com.jallaza.im.common.SessionCountManager;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.sdkproxy.IMLoginProxy;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.notification.VibratorUtil;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;

import java.util.concurrent.ExecutorService;

public class NewMessageVibrateManager {

    public static final String TAG = "NewMessageVibrateManager";

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile NewMessageVibrateManager sNewMessageVibrateManager;

    /**
     * One worker thread, so the database lookups and vibrations for successive messages run one at
     * a time in submission order.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor("NMVM-vibrate");

    public static NewMessageVibrateManager getInstance() {
        if(sNewMessageVibrateManager == null) {
            synchronized (NewMessageVibrateManager.class) {
                if(sNewMessageVibrateManager == null) {
                    sNewMessageVibrateManager = new NewMessageVibrateManager();
                }
            }
        }

        return sNewMessageVibrateManager;
    }

    private NewMessageVibrateManager() {

    }

    /**
     * 根据条件决定新消息是否震动
     */
    public void dealVibrate(Message msg){
        //是否屏蔽通知
        if (IMLoginProxy.getIntance().isMute()) {
            return;
        }
        if(msg == null){
            return;
        }
        if(msg.getChannel() != 0){
            return;
        }
        if(msg.getVarStatus() == 1){
            //消息被撤回，则不震动
            return;
        }
        String chattingSesssionId = SessionCountManager.getInstance().getChattingSessionId();
        //聊天界面处于打开状态，并且点开的会话是当前的会话
        if(TextUtils.equals(chattingSesssionId, msg.getSessionId())){
            return;
        }
        //不震动自己发送的消息
        String sCurrentUserNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        if(TextUtils.equals(msg.getSender(), sCurrentUserNo)){
            return;
        }
        // The lookup runs off the caller's thread; the emitted 0 only completes the Single, and no
        // result is consumed by the subscription.
        Single.create(emitter -> {

            LocalConversationDataSource conversationDS = new LocalConversationDataSource();
            Conversation conversation = conversationDS.getConversationBySessionId(msg.getSessionId());
            if (conversation != null) {
                // With do-not-disturb on, the device vibrates only when the message's isAt equals
                // 1; a conversation that is not found never vibrates.
                if (conversation.isDisturb()) {
                    if(msg.getIsAt()==1){
                        VibratorUtil.vibrate();//振动提醒
                    }
                } else {
                    VibratorUtil.vibrate();//振动提醒
                }
            }

            emitter.onSuccess(0);

        }).subscribeOn(Schedulers.from(mExecutor)).subscribe();

    }
}
