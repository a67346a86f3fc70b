/*
 * Closes or redirects an open chat screen when the chat it shows becomes invalid. register
 * subscribes to the shared ChatInvalidMonitor stream and ignores events with an empty session id
 * or for another session. It chooses an action from the event's reason. unRegister disposes that
 * subscription, which stops callbacks after the screen is gone.
 */
package com.jallaza.im.ui.chatting.usercase;

import android.app.Activity;
import android.text.TextUtils;

import com.jallaza.im.data.persistence.ChatInvalidInfo;
import com.jallaza.im.ui.group.QuitGroupTipActivity;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.disposables.Disposable;

public class ChatInvalidHandler {

    private static final String TAG = "ChatInvalidMonitor";

    Disposable mDisposable;

    /**
     * The subscriber holds the activity until unRegister runs. Only events published after this
     * call arrive, because the monitor's stream is hot.
     */
    public void register(Activity activity, String targetSessionId) {
        mDisposable = ChatInvalidMonitor.getInstance()
                .getObservable()
                .compose(TbRxUtils.observableSchedulers("CIH-register"))
                .subscribe(result -> {
                    XLog.i(TAG, "result:" + result.getSessionId());
                    String sessionId = result.getSessionId();
                    if (TextUtils.isEmpty(sessionId))
                        return;
                    if (TextUtils.equals(targetSessionId, sessionId)) {
                        ChatInvalidInfo.Reason reason = result.getReason();
                        // A dismissed or kicked group opens a tip screen for this session, while
                        // the two MY_PC reasons simply close the chat.
                        if (reason == ChatInvalidInfo.Reason.GROUP_DISMISS) {
                            QuitGroupTipActivity.startDismiss(activity, targetSessionId);
                        } else if (reason == ChatInvalidInfo.Reason.GROUP_KICKED) {
                            QuitGroupTipActivity.startQuit(activity, targetSessionId);
                        } else if (reason == ChatInvalidInfo.Reason.MY_PC_GROUP_DISMISS) {
                            activity.finish();
                        } else if (reason == ChatInvalidInfo.Reason.MY_PC_GROUP_QUIT) {
                            activity.finish();
                        } else {
                            XLog.w(TAG, "未知的原因:" + reason);
                        }
                    }
                }, e -> XLog.e(TAG, e));
    }

    public void unRegister() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
