/*
 * Loads a group's event history from IMGroupProxy and caches a successful, non-null list in
 * GroupEventDao on an io thread. It then hands the result to the registered view. register sets
 * the view and unregister clears it, and results that arrive with no view are dropped.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupEventDao;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import java.util.List;

public class EventHistoryPresenterImpl implements EventHistoryPresenter {

    private static final String TAG = "EventHistoryPresenterImpl";

    private GroupEventDao mGroupEventDao = IMDatabase.getInstance(BaseApplication.getInstance()).groupEventDao();

    private View mView;


    @Override
    public void getHistory(String groupId) {
        IMGroupProxy.getIntance().getGroupEventHistory(groupId)
                .observeOn(Schedulers.io("EHPI-gh1"))
                .doOnNext(groupEventExplainHistoryGetResultImResult -> {
                    // The whole list is inserted in one call. A success with null data skips the
                    // write, but update is still called with null.
                    List<GroupEvent> data = groupEventExplainHistoryGetResultImResult.getData();
                    if (groupEventExplainHistoryGetResultImResult.isSuccess() && data != null) {
                        mGroupEventDao.insert(data);
                    }
                })
                .compose(TbRxUtils.observableSchedulers("EHPI-gh2"))
                .subscribe(list -> {
                    // Drops results that arrive after unregister.
                    if (mView == null) {
                        return;
                    }
                    if (list.isSuccess()) {
                        mView.update(list.getData());
                    } else {
                        // A failure shows the server's description as an error and then the empty
                        // state; a thrown error shows only the empty state.
                        mView.showError(list.getDesc());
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
    public void register(View mView) {
        this.mView = mView;
    }

    @Override
    public void unregister(View view) {
        this.mView = null;
    }
}
