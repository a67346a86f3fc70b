/*
 * Binds a chat row for a revoked message by parsing the message's revoke info and showing a send
 * or receive notice. Only box type 0 gets the send notice, and it can offer a re-edit link when
 * the origin type is 1 or 10007 and under 300000 ms (five minutes) have passed since the revoke. A
 * click on the link is not handled directly. It packs this view, the clicked view and a join point
 * into ChatRevokeItemView$ReeditClickClosure and passes that to AspectHookManager, and the
 * closure's run calls onReeditClick. An RxJava timer set to the time left asks the adapter to
 * refresh the row when the window ends. For other box types the sender's name is loaded through
 * queryUser.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MediaPlayTools;
import com.jallaza.im.data.persistence.bean.RevokeInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.imsdk.util.RxUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 撤回消息会话框
 */
public class ChatRevokeItemView extends BaseChatItemView {
    /**
     * Static description of the re-edit lambda, built once in the static block before any instance
     * exists. Each click combines it with the live view and clicked view into a JoinPoint.
     */
    private static JoinPoint.StaticPart reeditClickJoinPoint = null;

    TextView revokeContent;
    TextView revokeReedit;
    /**
     * Pending one-shot timer that refreshes the row when the re-edit window ends, kept so the next
     * bind can cancel it.
     */
    private Disposable reeditTimer;

    static {
        initJoinPoints();
    }

    // Describes the re-edit click lambda for the click hook
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRevokeItemView.java", ChatRevokeItemView.class);
        reeditClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatRevokeItemView", "android.view.View", "v", "",
                        "void"), 0);
    }

    public ChatRevokeItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        revokeContent = mView.findViewById(R.id.revoke_content);
        revokeReedit = mView.findViewById(R.id.revoke_reedit);
    }

    @Override
    void showContent() {
        // Stops any playback tied to this message before the row is redrawn as a revoke notice.
        disposeOldData();

        // A recycled holder can still carry the previous message's timer. That timer reads
        // mMessageData only when it fires, so if it were left running it would refresh whichever
        // message is bound by then.
        if (reeditTimer != null) {
            reeditTimer.dispose();
            reeditTimer = null;
        }
        // Hidden by default so a recycled row never keeps an earlier message's link. Only the
        // box-type-0 branch can show it again.
        revokeReedit.setVisibility(View.GONE);

        // When fromJson gives null, canReedit stays false and no link or timer is set up.
        RevokeInfo revokeInfo = JsonUtils.fromJson(mMessageData.getRevokeInfo(), RevokeInfo.class);
        boolean canReedit = false;
        if (revokeInfo != null) {
            if (revokeInfo.getOrginType() == 1 || revokeInfo.getOrginType() == 10007) {
                // Elapsed time is read from the calibrated clock. For example, a revoke 120000 ms
                // ago passes this check, while 300000 ms or more fails it.
                if (TimeCalibrator.getIntance().getTime() - revokeInfo.getRevokeTime() < 5 * 60 * 1000) {
                    canReedit = true;
                }
            }
        }

        if (mMessageData.getBoxType() == 0) {
            revokeContent.setText(mView.getContext().getString(R.string.chat_revoke_send_notice));
            if (canReedit) {
                revokeReedit.setVisibility(View.VISIBLE);
                revokeReedit.setOnClickListener(v -> {
                    try {
                        // The click goes through the click hook with this view and v. The closure
                        // array order must match what ChatRevokeItemView$ReeditClickClosure unpacks.
                        JoinPoint joinPoint = Factory.makeJP(reeditClickJoinPoint, this, this, v);
                        AspectHookManager hookManager = AspectHookManager.aspectOf();
                        Object[] closureArgs = {this, v, joinPoint};
                        hookManager.onLambdaClickLitener(new ChatRevokeItemView$ReeditClickClosure(closureArgs)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // Any throwable, checked or not, is rethrown unchanged. rethrow never
                        // returns, and its RuntimeException return type only lets this be written
                        // as a throw statement.
                        throw rethrow(throwable);
                    }
                });
                // The delay is the time left in the window. For a revoke 120000 ms ago it is
                // 300000 - 120000 = 180000 ms. When the timer fires, the adapter refreshes this
                // message's row, and the next bind finds the window closed and leaves the link
                // hidden.
                reeditTimer = Observable.timer(5 * 60 * 1000 - (TimeCalibrator.getIntance().getTime() - revokeInfo.getRevokeTime()), TimeUnit.MILLISECONDS)
                        .compose(RxUtils.observableSchedulers())
                        .subscribe(a -> {
                            mMessagesAdapter.refreshItemView(mMessageData.getMessageId());
                        });
            }
        } else {
            // Senders not accepted by isGeelyUser show the unknown-user string.
            if (UserTypeUtil.isGeelyUser(mMessageData.getSender())) {
                final String userId = UserTypeUtil.toUserId(mMessageData.getSender());
                // A null userInfo falls back to the unknown-user string. Otherwise the name chosen
                // by PetNameUtils.showName is passed through StringUtils.cutOff with 11.
                queryUser(userId, userInfo -> {
                    String petName = userInfo != null
                            ? StringUtils.cutOff(PetNameUtils.showName(userInfo.getPetName(),
                            userInfo.getDisplayName()), 11)
                            : revokeContent.getResources().getString(R.string.im_unknown_user);
                    String revokeContentText = mView.getContext().getString(R.string.chat_revoke_receive_notice);
                    revokeContent.setText(String.format(revokeContentText, petName));
                }, null);
            } else {
                String revokeContentText = mView.getContext().getString(R.string.chat_revoke_receive_notice);
                revokeContent.setText(String.format(revokeContentText,
                        revokeContent.getResources().getString(R.string.im_unknown_user)));
            }
        }

    }

    // Body of the re-edit click, run through the click hook
    static final void onReeditClick(ChatRevokeItemView itemView, View v, JoinPoint joinPoint) {
        // The row can stay on screen past the window, so the limit is checked again at click time,
        // measured from the revoke time. When it is exceeded, a toast is shown and the
        // link hides itself.
        RevokeInfo revokeInfo = JsonUtils.fromJson(itemView.mMessageData.getRevokeInfo(), RevokeInfo.class);
        // A null revoke info is treated the same as an expired window.
        if (revokeInfo == null || TimeCalibrator.getIntance().getTime() - revokeInfo.getRevokeTime() > 5 * 60 * 1000) {
            ToastUtils.showToast("超过5分钟，不能重新编辑");
            v.setVisibility(View.GONE);
        } else {
            itemView.mMessagesAdapter.getFragment().reEditRevokeText(itemView.mMessageData);
        }
        // The click is reported to Sensors analytics on both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void disposeOldData() {
        //当撤回消息是语音消息并且正在播放；需要停止
        if (mMessageData.isPlayAudio()) {
            MediaPlayTools.getInstance().stop(false);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_revoke_notify;
    }

    @Override
    View getChatMenuAnchor() {
        return null;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at runtime and the original
        // throwable propagates as it is.
        throw (T) thrown;
    }
}
