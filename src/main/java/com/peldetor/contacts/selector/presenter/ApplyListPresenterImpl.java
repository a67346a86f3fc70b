/*
 * Loads the list of incoming contact applications page by page, accepts applications and reacts to
 * live application pushes, handing every result to the registered view on the main thread.
 * register creates the disposable container and starts listening to the application monitor, so it
 * must run before any other call. unregister cancels all pending work and drops the view. setTime
 * fixes the timestamp sent with every page request. getApplyListData restarts at page 1, while
 * addMoreApplyListData continues from the page counter that each successful load advances.
 */
package com.peldetor.contacts.selector.presenter;

import android.text.TextUtils;

import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.entity.OutsiderApplyIMTip;
import com.peldetor.common.receive.monitor.OutsiderApplyMonitor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyListPresenterImpl implements ApplyListPresenter {
    public static final String TAG = "ApplyListPresenterImpl";
    private ApplyListView mApplyListView;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by getApplyListData and is
     * advanced only after a successful response that carries data.
     */
    private int mPage = 1;
    private static final int PAGE_SIZE = 50;
    /**
     * Holds every subscription started here so unregister can cancel them together. It is created
     * in register, so every method that adds a subscription needs register to have run first.
     */
    private CompositeDisposable mCompositeDisposable;


    /**
     * Timestamp passed with each list request. It is set only by setTime from the calibrated clock
     * and is -1 after unregister.
     */
    private long mTime;

    @Override
    public void register(ApplyListView view) {
        mApplyListView = view;
        mCompositeDisposable = new CompositeDisposable();
        initMonitor();
    }

    @Override
    public void unregister(ApplyListView view) {
        mCompositeDisposable.clear();
        mApplyListView = null;
        // Marks the paging and time state as unset after unregister. A later getApplyListData
        // resets the page, but mTime stays -1 until setTime runs again.
        mPage = -1;
        mTime = -1;
    }

    private void initMonitor() {
        Disposable disposable = OutsiderApplyMonitor.getInstance().getApplyMonitor()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pair -> {
                // Each push pairs an event type with its tip payload. A new application fetches
                // that single entry and clears the unread count, while pass and add events both
                // report the user id to the view as accepted.
                switch (pair.first) {
                    case OUTSIDER_APPLY:
                        OutsiderApplyIMTip data = pair.second;
                        if (data != null) {
                            try {
                                // The tip id arrives as a string. A value that is not a number
                                // makes Long.valueOf throw; that is only logged, and
                                // clearUnreadCount below still runs.
                                getApplyById(Long.valueOf(data.getId()));
                            }catch (Exception e) {
                                XLog.e(TAG, "申请类型有误：" + data.getId());
                            }
                        }

                        clearUnreadCount();
                        break;
                    case OUTSIDER_APPLY_PASS:
                        //是更新申请列表
                        OutsiderApplyIMTip data1 = pair.second;
                        if (data1 != null && !TextUtils.isEmpty(data1.getUserId())) {
                            mApplyListView.acceptSuccess(data1.getUserId());
                        }
                        break;
                    case OUTSIDER_APPLY_ADD:
                        //是更新申请列表
                        OutsiderApplyIMTip data2 = pair.second;
                        if (data2 != null && !TextUtils.isEmpty(data2.getUserId())) {
                            mApplyListView.acceptSuccess(data2.getUserId());
                        }
                        break;
                }
            }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    private void getApplyById(long id) {
        // Zero or negative ids are ignored, so no request is made for them.
        if (id <= 0) {
            return;
        }
        Disposable disposable = FriendshipUserCase.getInstance().getApplyById(id)
            .compose(TbRxUtils.singleSchedulers("ALPI-gabi"))
            .subscribe(response -> {
                if (response.isSussess()) {
                    if (response.getData() != null) {
                        // The view receives one entry to merge instead of a reload of the whole
                        // list.
                        mApplyListView.update(response.getData());
                    }
                }
            }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setTime() {
        mTime = TimeCalibrator.getIntance().getTime();
    }

    @Override
    public void delApplyList(ApplyBean.ListBean info, int position) {

    }

    @Override
    public void getApplyListData() {
        mPage = 1;
        getData(false);
    }

    /**
     * isMore chooses whether the loaded page is appended to the view's list or replaces it. For
     * example, after getApplyListData loads page 1 and mPage becomes 2, addMoreApplyListData
     * requests page 2 with 50 entries per page.
     */
    private synchronized void getData(boolean isMore) {
        XLog.d(TAG, "page == " + mPage);
        Disposable disposable = FriendshipUserCase.getInstance().getApplyList(mTime, mPage, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (response.isSussess()) {
                    if (response.getData() != null) {
                        List<ApplyBean.ListBean> list = response.getData().getList();
                        if (isMore) {
                            mApplyListView.addMoreApplyList(list);
                        } else {
                            mApplyListView.updateApplyList(list);
                        }
                        // The counter moves only when data arrived, so after a failed or
                        // empty-bodied response the next addMore call requests the same page
                        // again.
                        mPage++;
                    }
                }
            }, e -> XLog.e(TAG, e));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void addMoreApplyListData() {
        getData(true);
    }

    @Override
    public void acceptApply(String otherId) {
        Disposable disposable = FriendshipUserCase.getInstance().accept(otherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // The tracking event records whether the server accepted the request. A thrown
                // error is only logged and shown, and no event is sent for it.
                Map<String, Object> properties = new HashMap<>(1);
                if (response.isSussess()) {
                    // The success text is shown through the same showError call that is used for
                    // failures.
                    mApplyListView.showError(mApplyListView.getContext().getString(R.string.contact_add_success));
                    // acceptSuccess is also what the monitor's pass and add events call, so local
                    // and pushed acceptances update the view the same way.
                    mApplyListView.acceptSuccess(otherId);
                    properties.put("is_success", true);
                } else {
                    mApplyListView.showError(response.getMessage());
                    properties.put("is_success", false);
                }
                EventTrace.track("add_external_contact_apply_result", properties);
            }, e -> {
                XLog.e(TAG, e);
                mApplyListView.showError(mApplyListView.getContext().getString(R.string.apply_send_error));
            });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void clearUnreadCount() {
        // The result is only logged; the view is not told whether the unread count was cleared.
        Disposable disposable = FriendshipUserCase.getInstance().clearUnreadCount()
            .compose(TbRxUtils.singleSchedulers("ALPI-cuc"))
            .subscribe(response -> {
                if (response.isSussess()) {
                    XLog.i(TAG, "[clearUnreadCount] 成功");
                } else {
                    XLog.w(TAG, "[clearUnreadCount] 失败");
                }
            }, e -> {
                XLog.e(TAG, e);
            });

        mCompositeDisposable.add(disposable);
    }
}
