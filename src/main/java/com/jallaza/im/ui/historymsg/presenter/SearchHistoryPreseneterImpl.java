/*
 * Runs a paged keyword search over a session's messages through SendMessageUserCase, builds a
 * SearchResult per message except type 16383, looks up sender user info and sends the page to the
 * view on the main thread. An empty lastMessageId marks a first page for
 * updateViewForSearchResult; any other value sends the page to loadMore. Pending subscriptions
 * live in a CompositeDisposable that unregister clears.
 */
package com.jallaza.im.ui.historymsg.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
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

public class SearchHistoryPreseneterImpl implements SearchHistoryPreseneter {
    public static final String TAG = SearchHistoryPreseneterImpl.class.getSimpleName();
    private SearchHistoryView mView;
    private MessageDataSource mMessageDataSource;
    private SendMessageUserCase mSendMessageUserCase;
    /**
     * Created with the instance and cleared, not disposed, on unregister, so it accepts new
     * subscriptions after the view registers again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context mContext;

    public SearchHistoryPreseneterImpl(Context context) {
        mContext = context;
        mMessageDataSource = new LocalMessageDataSource();
        mSendMessageUserCase = new SendMessageUserCase();
    }

    @Override
    public void searchHistoryMsg(String sessionId, String searchContent, String lastMessageId) {
        List<SearchResult> searchResultList = new ArrayList<>();
        // The last argument is 0 here, where the file search passes 1 to the same call.
        Disposable disposable = mSendMessageUserCase.searchMsgList(sessionId, lastMessageId,
                searchContent, 0)
                .observeOn(Schedulers.io("SHPI-srch1"))
                .flatMap(messageList -> {
                    List<String> senders = new ArrayList<>();
                    for (int i = 0; i < messageList.size(); i++) {
                        // Messages of type 16383 get neither a result nor a sender entry, which
                        // keeps senders aligned with searchResultList.
                        if (messageList.get(i).getMsgType() != 16383) {
                            SearchResult searchResult = new SearchResult(2);
                            senders.add(messageList.get(i).getSender());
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
                    // The user lookup replaces the message list in the stream; the results reach
                    // the subscriber only through the captured searchResultList.
                    return UserManager.getInstance().getUsersByImNo(senders);
                }).subscribeOn(Schedulers.io("SHPI-srch2"))
                .observeOn(AndroidSchedulers.mainThread()) // 下游指定处理事件线程
                .subscribe(userInfos -> {
                    // Each result's user is fetched again with getUserByImNo by its message's
                    // sender; userInfos only decides how many leading results get one.
                    if (userInfos != null && userInfos.size() > 0) {
                        for (int i = 0; i < userInfos.size(); i++) {
                            SearchResult searchResult = searchResultList.get(i);
                            searchResult.getMessageBean().setUserInfo(UserManager.getInstance().getUserByImNo(searchResult.getMessageBean().getMessage().getSender()));
                        }
                    }
                    // An empty lastMessageId means this was the first page, so the list replaces
                    // the shown results instead of being appended.
                    if (TextUtils.isEmpty(lastMessageId)) {
                        mView.updateViewForSearchResult(searchResultList);
                    } else {
                        mView.loadMore(true, searchResultList);
                    }
                }, err -> {
                    // A failed page load first ends the load-more state with loaded false and no
                    // list; the network error text is shown for first pages and later pages alike.
                    if (!TextUtils.isEmpty(lastMessageId)) {
                        mView.loadMore(false, null);
                    }
                    mView.showError(mContext.getString(R.string.config_network_error));
                    XLog.e(err);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void register(SearchHistoryView view) {
        this.mView = view;
    }

    @Override
    public void unregister(SearchHistoryView view) {
        this.mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
