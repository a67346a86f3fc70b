package com.jallaza.im.ui.chatting;

import android.content.Context;
import android.util.Pair;

import com.jallaza.im.data.NoticeMessageDataMonitor;
import com.jallaza.im.data.persistence.LocalNoticeMessageDataSource;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.data.persistence.NoticeMessageDataSource;
import com.jallaza.im.ui.chatting.usercase.NetDistUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the notice screen to the local store. Every result reaches the view on the main thread,
 * so callbacks can touch the view directly.
 */
public class ImNoticesPresenterImpl implements ImNoticesPresenter {
    private static final String TAG = "ImNoticesPresenterImpl";
    private ImNoticesPresenter.SystemNoticeView mNoticeView;
    private NoticeMessageDataSource mMessageDataSource;
    private ConversationUserCase mConversationUserCase;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private NetDistUserCase mNetDistUserCase;

    @Override
    public void register(SystemNoticeView systemNoticeView) {
        this.mNoticeView = systemNoticeView;
        mMessageDataSource = new LocalNoticeMessageDataSource();
        mConversationUserCase = new ConversationUserCase();
        mNetDistUserCase = new NetDistUserCase();
        // The monitor is subscribed last, after the view and data sources are set, because change
        // events call into the view.
        initMonitor();
    }

    private void initMonitor() {
        Disposable disposable = NoticeMessageDataMonitor.getInstance().getMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> dataChanged(pair));
        mDisposables.add(disposable);
    }

    /**
     * Only insert events reach the view; other change types are logged and then dropped.
     */
    private void dataChanged(Pair<NoticeMessageDataMonitor.NoticeMessageChangeTye, NoticeMessage> pair) {
        XLog.d(TAG,"type:"+String.valueOf(pair.first)+"messageId:"+pair.second.getMessageId());
        switch (pair.first) {
            case insert:
                mNoticeView.insertView(pair.second);
                break;
        }
    }

    @Override
    public void unregister(SystemNoticeView systemNoticeView) {
        // clear() disposes every tracked subscription but leaves the container reusable, so
        // register can subscribe again later.
        mDisposables.clear();
    }


    @Override
    public Maybe<List<NoticeMessage>> queryMessage(int pageCount, long startTime) {
        // Runs the query on an io thread and emits on the main thread. The caller does the
        // subscribing.
        return Maybe.<List<NoticeMessage>>create(e -> {
            CommonHelper.getLoginConfig().getmUserInfo().getImNo();
            e.onSuccess(mMessageDataSource.getSystemNotices(startTime, pageCount));
        }).subscribeOn(Schedulers.io("INPI-qm"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getUnreadCount() {
        // The count is pushed to the view through refreshUnreadCount instead of being returned.
        Single.<Long>create(e -> {
            e.onSuccess(mConversationUserCase.getUnreadCount());
        }).subscribeOn(Schedulers.io("INPI-unread"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> {
                    mNoticeView.refreshUnreadCount(u);
                });
    }

    @Override
    public void clearReadCount(String chatId) {

    }

    @Override
    public void openURL(Context context, String takeUrl) {
        mNetDistUserCase.openURLWithToken(context, takeUrl);
    }

    @Override
    public void deleteAllNoticeMessages(Context context) {
        // The dialog is dismissed in both branches. On error the view is also given the
        // message.
        DialogUtils.getInstants().showLoadingDialog(context, "", false);
        Disposable subscribe = Single.create((SingleOnSubscribe<Integer>) e -> {
            e.onSuccess(mMessageDataSource.deleteAllNoticeMessages());
        }).subscribeOn(Schedulers.io("INPI-del")).observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> {
                    DialogUtils.getInstants().dismiss();
                    // After deletion the view gets a fresh empty list rather than a reload from
                    // the store.
                    mNoticeView.updateData(new ArrayList<>());
                }, error -> {
                    XLog.d(TAG,error.getMessage());
                    DialogUtils.getInstants().dismiss();
                    mNoticeView.showError(error.getMessage());
                });
        mDisposables.add(subscribe);
    }
}
