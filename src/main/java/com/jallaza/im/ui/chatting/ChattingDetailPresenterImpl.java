/*
 * Backs the chat-details screen for a single session: it loads the session's mute and pin flags,
 * refreshes the peer's user info, toggles pin and mute through the IM session proxy with
 * SessionType.P2P, and wipes locally stored messages. register must run first, because it creates
 * the use-case objects, the local message source and the CompositeDisposable that the other
 * methods use. unregister disposes every pending subscription and drops the view. When a pin or
 * mute change fails, the view's toggle is set back to the opposite of the requested value so the
 * screen shows the state that did not change.
 */
package com.jallaza.im.ui.chatting;

import com.jallaza.im.R;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.imsdk.util.RxUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChattingDetailPresenterImpl implements ChattingDetailPresenter {
    private static final String TAG = "ChattingDetailPresenterImpl";
    /**
     * Used only by syncConversation; the setters and the delete path use the separate
     * conversationUserCase instance created alongside it.
     */
    private ConversationUserCase mUseCase;
    private ChattingDetailView mView;
    //清除本地消息的
    private MessageDataSource messageDataSource;
    private ConversationUserCase conversationUserCase;

    private CompositeDisposable compositeDisposable;

    @Override
    public void register(ChattingDetailView view) {
        mView = view;
        mUseCase = new ConversationUserCase();
        messageDataSource = new LocalMessageDataSource();
        conversationUserCase = new ConversationUserCase();

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(ChattingDetailView view) {
        // clear() disposes all pending subscriptions before the view is nulled, so a late result
        // cannot reach a missing view; the container stays usable for a later register.
        compositeDisposable.clear();
        mUseCase = null;
        conversationUserCase = null;
        mView = null;
    }

    @Override
    public void syncConversation(String conversationId) {
        Disposable disposable = mUseCase.getConversationBySessionIdRx(conversationId).subscribe(conversation -> {
            mView.setMuteNotice(conversation.isDisturb());
            // A top value of exactly 1 counts as pinned; any other value shows as not pinned.
            mView.setTop(conversation.getTop() == 1);

        }, XLog::e);
        compositeDisposable.add(disposable);
    }

    @Override
    public void syncUserInfo(String userImNo) {
        Disposable disposable = UserManager.getInstance()
                .updateUserByImNo(userImNo)
                .compose(TbRxUtils.singleSchedulers("CDPI-syncUsr"))
                .subscribe(info -> {
                    XLog.i(TAG, "syncUserInfo success" + JsonUtils.toJson(info));
                    mView.updateUser(info);
                }, e -> {
                    XLog.e(TAG, e);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setSessionToTop(String session, boolean top) {
        // When not logged in, no SDK call is made and the toggle is reverted at once (see the else
        // branch).
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable disposable = IMSessionProxy.getInstance().setTop(session, SessionType.P2P,
                    top).compose(RxUtils.singleSchedulers()).subscribe((Boolean
                    error) -> {
                // A true result is treated as success: the view keeps the new state and the local
                // conversation record is updated to match.
                if (error) {
                    // The pin time comes from the calibrated clock and is stored as 0 when
                    // unpinning, so a later time marks a later pin.
                    long top_time = top ? TimeCalibrator.getIntance().getTime() : 0;
                    mView.setTop(top);
                    conversationUserCase.updateTop(session, top, top_time);
                } else {
                    mView.showFail(R.string.chatting_detail_set_top_fail);
                    mView.setTop(!top);
                }

            }, e -> {
                mView.showFail(R.string.chatting_detail_set_top_fail);
                mView.setTop(!top);
                XLog.e(TAG, e);
            });
            compositeDisposable.add(disposable);
        } else {
            mView.setTop(!top);
            mView.showFail(R.string.chatting_detail_set_top_fail);
        }

    }

    @Override
    public void setMuteNotice(String session, boolean disturb) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable disposable = IMSessionProxy.getInstance().setDistub(session, SessionType.P2P,
                    disturb)
                    .compose(RxUtils.singleSchedulers())
                    .subscribe((Boolean error) -> {
                        // A true result is handled as success, the same as in setSessionToTop.
                        if (error) {
                            mView.setMuteNotice(disturb);
                            conversationUserCase.updateDisturb(session, disturb);
                        } else {
                            mView.showFail(R.string.chatting_detail_set_top_fail);
                            mView.setMuteNotice(!disturb);
                        }

                    }, e -> {
                        mView.showFail(R.string.chatting_detail_set_top_fail);
                        mView.setMuteNotice(!disturb);
                    });
            compositeDisposable.add(disposable);
        } else {
            mView.setMuteNotice(!disturb);
            mView.showFail(R.string.chatting_detail_set_top_fail);
        }
    }

    @Override
    public void deleteLocalMessage(String session) {
        Disposable disposable = Observable
                .<Integer>create(emitter -> emitter.onNext(messageDataSource.deleteLocalMessage(session)))
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The conversation is cleared only if something was deleted; a count of 0
                        // leaves it untouched. This runs on the io thread, because it comes before
                        // observeOn.
                        if (integer > 0) {
                            conversationUserCase.clearConversation(session);
                        }
                    }
                })
                .subscribeOn(Schedulers.io("CDPI-del"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        compositeDisposable.add(disposable);
    }
}
