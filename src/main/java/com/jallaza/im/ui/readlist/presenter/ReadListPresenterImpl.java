package com.jallaza.im.ui.readlist.presenter;

import android.content.Context;

import com.jallaza.im.R;
import com.jallaza.im.http.GroupService;
import com.jallaza.im.ui.chatting.usercase.chatting.ReceiveMsgUserCase;
import com.jallaza.im.ui.readlist.ReadViewPagerFragment;
import com.jallaza.im.ui.readlist.bean.UnReadOrReadResult;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;

public class ReadListPresenterImpl implements ReadListPresenter {
    private static final String TAG = "ReadListPresenterImpl";
    private final Context mContext;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ReadListView mView;

    public ReadListPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void register(ReadListView view) {
        mView = view;
    }

    @Override
    public void unregister(ReadListView view) {
        mView = null;
        mCompositeDisposable.clear();
    }

    @Override
    public void start(String messageId) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonUtils.toJson(Collections.singletonMap("msgId", messageId)));
        mCompositeDisposable.add(ServiceFactory.create(GroupService.class)
                .getReadList(body)
                .subscribeOn(Schedulers.io("RLPI-read"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (mView == null) {
                        return;
                    }
                    UnReadOrReadResult result = response.getData();
                    if (!response.isSussess() || result == null) {
                        mView.showError(response.getMessage());
                        return;
                    }
                    mView.initListView(ReadViewPagerFragment.Status.READ,
                            result.getRead() == null ? new ArrayList<>() : result.getRead());
                    mView.initListView(ReadViewPagerFragment.Status.UNREAD,
                            result.getUnRead() == null ? new ArrayList<>() : result.getUnRead());
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    if (mView != null) {
                        mView.showError(mContext.getString(R.string.config_network_error));
                    }
                }));
    }

    @Override
    public void updateMessageReadPercent(Context context, String sessionId, String messageId, String percent) {
        mCompositeDisposable.add(ReceiveMsgUserCase.getInstance()
                .updateMessageReadPercent(sessionId, messageId, percent)
                .subscribe(updated -> XLog.d(TAG, "readPercent " + percent + " updated:" + updated),
                        throwable -> XLog.e(TAG, throwable)));
    }
}
