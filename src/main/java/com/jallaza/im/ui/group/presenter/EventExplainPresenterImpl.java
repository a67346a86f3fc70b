/*
 * Implements the event-explain presenter with RxJava. Each request goes to IMGroupProxy, and a
 * successful result is written into GroupEventDao on an io thread. The view is then updated on the
 * main thread. register sets the view and unregister clears it, and both load methods return early
 * when the view is null, so results that arrive after unregister are dropped.
 */
package com.jallaza.im.ui.group.presenter;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupEventDao;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.imsdk.util.RxUtils;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class EventExplainPresenterImpl implements EventExplainPresenter {

    private static final String TAG = "EventExplainPresenterImpl";

    /**
     * DAO taken from the app-wide IMDatabase instance; every successfully fetched event is cached
     * through it.
     */
    private GroupEventDao mGroupEventDao = IMDatabase.getInstance(BaseApplication.getInstance()).groupEventDao();
    private GroupMemberUserCase mGroupMemberUserCase = new GroupMemberUserCase();
    /**
     * Set by register and cleared by unregister; the load callbacks read it on the main thread.
     */
    private View mView;

    @Override
    public void getEventByGroupId(String groupId) {
        // The request is subscribed on one io thread and the insert runs after observeOn to a
        // second io thread, so the database write stays off the main thread. Only after that does
        // observeOn switch to the main thread for the view.
        IMGroupProxy.getIntance().getGroupEventExplainByGroupId(groupId)
                .subscribeOn(Schedulers.io("EEPI-gebg1"))
                .observeOn(Schedulers.io("EEPI-gebg"))
                .doOnSuccess(groupEventExplainGetResultImResult -> {
                    // Only a successful result that carries data is cached; a failed or empty
                    // result leaves the table unchanged.
                    if (groupEventExplainGetResultImResult.isSuccess() && groupEventExplainGetResultImResult.getData() != null) {
                        mGroupEventDao.insert(groupEventExplainGetResultImResult.getData());
                    }
                    XLog.i(TAG, "[doOnSuccess]" + Thread.currentThread().getName());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupEventExplainGetResultImResult -> {
                    XLog.i(TAG, "[subscribe]" + Thread.currentThread().getName());
                    // A result that arrives after unregister is discarded here.
                    if (mView == null) {
                        return;
                    }
                    if (groupEventExplainGetResultImResult.isSuccess()) {
                        GroupEvent event = groupEventExplainGetResultImResult.getData();
                        // A success with no event, an empty id or the id "0" counts as no event,
                        // and the view is sent to create one. For example, eventId "0" goes to
                        // toCreateExplain, while "17" goes to showEvent.
                        if (event == null || TextUtils.isEmpty(event.getEventId()) || event.getEventId().equals("0")) {
                            mView.toCreateExplain();
                        } else {
                            mView.showEvent(groupEventExplainGetResultImResult.getData());
                        }
                    } else {
                        // A non-success result and a thrown error both end in showEmpty.
                        mView.showEmpty();
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    if (mView == null) {
                        return;
                    }
                    mView.showEmpty();
                });
    }


    @Override
    public void getEventById(String groupId, String eventId) {
        // Caches on isSuccess alone. The success branch passes the data straight to showEvent,
        // without the empty-id or "0" test used in getEventByGroupId.
        IMGroupProxy.getIntance().getGroupEventExplainById(groupId, eventId)
                .observeOn(Schedulers.io("EEPI-gebi1"))
                .doOnSuccess(groupEventExplainGetResultImResult -> {
                    if (groupEventExplainGetResultImResult.isSuccess()) {
                        mGroupEventDao.insert(groupEventExplainGetResultImResult.getData());
                    }
                })
                .compose(TbRxUtils.singleSchedulers("EEPI-gebi2"))
                .subscribe(groupEventExplainGetResultImResult -> {
                    if (mView == null) {
                        return;
                    }
                    if (groupEventExplainGetResultImResult.isSuccess()) {
                        GroupEvent event = groupEventExplainGetResultImResult.getData();
                        mView.showEvent(event);
                    } else {
                        mView.showEmpty();
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    if (mView == null) {
                        return;
                    }
                    mView.showEmpty();
                });
    }

    @Override
    public void setEventConfirm(String eventId, int status, String imNo) {
        // status and imNo are passed through unchanged. A thrown error is logged and reported to
        // the view as false.
        IMGroupProxy.getIntance().setEventConfirm(eventId, status, imNo)
                .compose(RxUtils.singleSchedulers())
                .subscribe(imResult -> mView.setConfirmResult(imResult.isSuccess()), throwable -> {
                    XLog.e(TAG, throwable);
                    mView.setConfirmResult(false);
                });
    }


    @Override
    public void getSelfInfo(String groupId, String imNo) {
        // Delegates the lookup to GroupMemberUserCase and forwards each member it emits to
        // setSelfInfo.
        this.mGroupMemberUserCase
                .getSelfInfo(groupId, imNo)
                .subscribe(groupMember -> mView.setSelfInfo(groupMember));
    }

    @Override
    public void register(View mView) {
        // Must be called before results arrive for them to reach this view.
        this.mView = mView;
    }

    @Override
    public void unregister(View view) {
        this.mView = null;
    }
}
