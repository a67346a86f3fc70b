/*
 * Searches a session's file messages page by page through SendMessageUserCase, wraps each hit in a
 * SearchResult, then looks up sender user info before handing the page to the view on the main
 * thread. An empty lastMessageId marks a first page, sent to updateSearchResults; any other value
 * sends the page to loadMore. Subscriptions go into a CompositeDisposable that unregister clears
 * along with the view.
 */
package com.jallaza.im.ui.historymsg.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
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

public class HistoryFilePresenterImpl implements HistoryFilePresenter {
    public static final String TAG = "HistoryFilePresenter";
    private HistoryFileView mView;
    private SendMessageUserCase mSendMessageUserCase;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Used only to read the network error string shown on failure.
     */
    private Context mContext;

    public HistoryFilePresenterImpl(Context context) {
        mContext = context;
        mCompositeDisposable = new CompositeDisposable();
        mSendMessageUserCase = new SendMessageUserCase();
    }

    @Override
    public void searchFileMessage(String sessionId, String lastMessageId, String searchContent) {
        // Filled inside flatMap on an IO thread and read by the subscriber on the main thread; a
        // new list per call keeps one page's results apart from the next.
        List<SearchResult> searchResultList = new ArrayList<>();
        Disposable disposable = mSendMessageUserCase.searchMsgList(sessionId, lastMessageId,
                searchContent, 1)
                .observeOn(Schedulers.io("HFPI-srch1")) // 手动指定Scheduler,下游线程需要切换回主线程
                .flatMap(messageList -> {
                    // Holds one sender per message, duplicates included, in the same order as
                    // searchResultList.
                    List<String> senders = new ArrayList<>();
                    if (messageList != null && messageList.size() > 0) {
                        for (Message message : messageList) {
                            senders.add(message.getSender());
                            SearchResult searchResult = new SearchResult(2);
                            P2PGroupMessageBean messageBean = new P2PGroupMessageBean();
                            messageBean.setMessage(message);
                            searchResult.setMessageBean(messageBean);
                            searchResultList.add(searchResult);
                        }
                    }
                    // The user lookup replaces the message list in the stream; the built results
                    // reach the subscriber only through the captured searchResultList.
                    return UserManager.getInstance().getUsersByImNo(senders);
                }).subscribeOn(Schedulers.io("HFPI-srch2"))
                .observeOn(AndroidSchedulers.mainThread()) // 下游指定处理事件线程
                .subscribe(userInfos -> {
                    // Each result's user comes from UserManager.getUserByImNo by its own sender,
                    // not from userInfos; the size of userInfos only sets how many leading results
                    // get filled.
                    if (userInfos != null && userInfos.size() > 0) {
                        for (int i = 0; i < userInfos.size(); i++) {
                            SearchResult searchResult = searchResultList.get(i);
                            searchResult.getMessageBean().setUserInfo(UserManager.getInstance().getUserByImNo(searchResult.getMessageBean().getMessage().getSender()));
                        }
                    }
                    if (TextUtils.isEmpty(lastMessageId)) {
                        mView.updateSearchResults(searchResultList);
                    } else {
                        mView.loadMore(true, searchResultList);
                    }
                }, err -> {
                    // A failed next page first tells the view that loading ended without data;
                    // every failure, first page or not, then shows the network error text.
                    if (!TextUtils.isEmpty(lastMessageId)) {
                        mView.loadMore(false, null);
                    }
                    mView.showError(mContext.getString(R.string.config_network_error));
                    XLog.e(err);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void register(HistoryFileView view) {
        mView = view;
    }

    @Override
    public void unregister(HistoryFileView view) {
        mView = null;
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }

    }
}
