/*
 * Loads a session's messages of type 10003 from the local message store, groups them under month
 * headers, attaches sender user info and gives the flat list to the view on the main thread.
 * Headers are SearchResult items of type 1 and messages are type 2; the subscriber steps over
 * headers to pair each user with its message. Subscriptions go into a CompositeDisposable that
 * unregister clears together with the view.
 */
package com.jallaza.im.ui.historymsg.presenter;

import android.content.Context;

import com.jallaza.im.R;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryLinkPresenterImpl implements HistoryLinkPresenter {
    private static final String TAG = HistoryLinkPresenterImpl.class.getSimpleName();
    private HistoryLinkView mView;
    private MessageDataSource mMessageDataSource;
    private CompositeDisposable compositeDisposable;
    private Context mContext;

    public HistoryLinkPresenterImpl(Context context) {
        mContext = context;
        mMessageDataSource = new LocalMessageDataSource();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void searchHistoryLink(String sessionId) {
        List<SearchResult> searchResultList = new ArrayList<>();
        // subscribeOn below starts the local query on an IO scheduler; only the subscriber runs on
        // the main thread.
        Disposable disposable = mMessageDataSource.getMessagesByType(sessionId, 10003)
                .flatMap(messageList -> {
                    // The header pattern joins yyyy and MM with two localized strings; trim strips
                    // whitespace at either end of the assembled pattern.
                    String pattern = "yyyy" + mContext.getString(R.string.year_start) + "MM" + mContext.getString(R.string.month_end);
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern.trim());
                    String lastDate = "";
                    List<String> senders = new ArrayList<>();
                    for (int i = 0; i < messageList.size(); i++) {
                        // Messages of type 16383 are skipped entirely: they get no result item and
                        // no sender entry.
                        if (messageList.get(i).getMsgType() != 16383) {
                            senders.add(messageList.get(i).getSender());
                            SearchResult searchResult = new SearchResult(2);
                            P2PGroupMessageBean p2PGroupMessageBean = new P2PGroupMessageBean();
                            p2PGroupMessageBean.setCount(1);
                            p2PGroupMessageBean.setP2P(true);
                            p2PGroupMessageBean.setMessage(messageList.get(i));
                            p2PGroupMessageBean.setSessionId(messageList.get(i).getSessionId());
                            searchResult.setMessageBean(p2PGroupMessageBean);
                            searchResult.setFlag("聊天记录");
                            // 标题添加
                            String temp = mSimpleDateFormat.format(new Date(messageList.get(i).getCreateTime()));
                            // A header is inserted whenever the formatted month differs from the
                            // previous kept message's, so a month that reappears after another
                            // month gets a second header.
                            if (!lastDate.equals(temp)) {
                                lastDate = temp;
                                SearchResult itemResult = new SearchResult(1);
                                itemResult.setMessageTitle(temp);
                                searchResultList.add(itemResult);
                            }
                            searchResultList.add(searchResult);
                        }
                    }
                    return UserManager.getInstance().getUsersByImNo(senders);
                })
                .subscribeOn(Schedulers.io("HLPI-srch"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfos -> {
                    if (userInfos != null && userInfos.size() > 0) {
                        // i walks searchResultList and j walks userInfos; the inner while skips
                        // headers so user j lands on the j-th message item. Example: for [header,
                        // msg, msg, header, msg] and three users, user 0 goes to index 1, user 1
                        // to index 2 and user 2 to index 4.
                        for (int i = 0, j = 0; j < userInfos.size(); j++,i++) {
                            // 跳过月份标题项
                            while(searchResultList.get(i).getItemType() != 2){
                                i++;
                            }
                            searchResultList.get(i).getMessageBean().setUserInfo(userInfos.get(j));
                        }
                    }
                    // Called even when no users came back, so messages are shown without sender
                    // info.
                    mView.updateView(searchResultList);
                }, err -> {
                    // Errors are only logged; the view is not updated on failure.
                    XLog.e(err);
                });
        compositeDisposable.add(disposable);

    }

    @Override
    public void register(HistoryLinkView view) {
        this.mView = view;
    }

    @Override
    public void unregister(HistoryLinkView view) {
        this.mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
