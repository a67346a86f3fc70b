/*
 * Loads from the local message store the messages returned for a member in a session, drops three
 * message types, attaches user info by position and passes the list to the view on the main
 * thread. Unlike the other presenters here, a failure still updates the view with whatever was
 * collected. Subscriptions go into a CompositeDisposable that unregister clears together with the
 * view.
 */
package com.jallaza.im.ui.historymsg.presenter;

import android.content.Context;

import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MemberHistoryMsgPresenterImpl implements MemberHistoryMsgPresenter{
    private static final String TAG = MemberHistoryMsgPresenterImpl.class.getSimpleName();
    /**
     * Set by register and nulled by unregister; both callbacks dereference it without a check.
     */
    private MemberHistoryMsgView mView;
    private MessageDataSource mMessageDataSource;
    private CompositeDisposable compositeDisposable;

    public MemberHistoryMsgPresenterImpl(Context context) {
        mMessageDataSource = new LocalMessageDataSource();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void register(MemberHistoryMsgView view) {
        this.mView = view;
    }

    @Override
    public void unregister(MemberHistoryMsgView view) {
        this.mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void searcMemberhHistoryMsg(String sessionID, String memberID) {
        // Shared between the flatMap on the IO thread and the callbacks on the main thread; a
        // fresh list is made for each call.
        List<SearchResult> searchResultList = new ArrayList<>();
        Disposable disposable = mMessageDataSource.getMessagesByMember(sessionID, memberID)
                .flatMap(messageList -> {
                    List<String> senders = new ArrayList<>();
                    for (int i = 0; i < messageList.size(); i++) {
                        // Types 16383, 10009 and 1012 are left out of both the results and the
                        // sender list, so the two lists keep the same length and order.
                        int type = messageList.get(i).getMsgType();
                        // 过滤不展示的消息类型
                        if (type != 16383&&
                                type != 10009&&
                                type != 1012
                        ) {
                            senders.add(messageList.get(i).getSender());
                            SearchResult searchResult = new SearchResult(2);
                            P2PGroupMessageBean p2PGroupMessageBean = new P2PGroupMessageBean();
                            p2PGroupMessageBean.setCount(1);
                            p2PGroupMessageBean.setP2P(true);
                            p2PGroupMessageBean.setMessage(messageList.get(i));
                            p2PGroupMessageBean.setSessionId(messageList.get(i).getSessionId());
                            searchResult.setMessageBean(p2PGroupMessageBean);
                            searchResult.setFlag("聊天记录");
                            searchResultList.add(searchResult);
                        }
                    }
                    // Receives one sender per kept message, duplicates included.
                    return UserManager.getInstance().getUsersByImNo(senders);
                })
                .subscribeOn(Schedulers.io("MHMPI-srch"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfos -> {
                    if (userInfos != null && userInfos.size() > 0) {
                        // Users are paired by index, userInfos[i] onto result i, which matches
                        // sender to message when the lookup returns users in the order and count
                        // of the senders passed in.
                        for (int i = 0; i < userInfos.size(); i++) {
                            searchResultList.get(i).getMessageBean().setUserInfo(userInfos.get(i));
                        }
                    }
                    mView.updateView(searchResultList);
                }, err -> {
                    // An error from the local query leaves the list empty, while a failed user
                    // lookup leaves the messages in it.
                    XLog.e(err);
                    // On failure the view still gets what was collected, without sender info.
                    mView.updateView(searchResultList);
                });
        compositeDisposable.add(disposable);
    }
}
