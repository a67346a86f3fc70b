/*
 * Drives the outsider apply screen by paging apply records from ContactsManager 50 at a time,
 * accepting requests and clearing the unread counter. Results are forwarded to the view. register
 * also subscribes to OutsiderApplyMonitor, so live IM notices add a new record or mark a user as
 * accepted while the screen is open. Every request is bound to the activity through RxLife. The
 * constructor's activity must therefore still be set when calls run; unregister drops it along
 * with the view.
 */
package com.peldetor.contacts.outsider.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.peldetor.common.api.BaseObserver;
import com.peldetor.common.receive.entity.OutsiderApplyIMTip;
import com.peldetor.common.receive.monitor.OutsiderApplyMonitor;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.common.api.NetworkState;
import com.peldetor.contacts.common.entity.OutsiderApplyBean;

import java.util.HashMap;
import java.util.Map;

public class OutsiderApplyPresenter implements OutsiderApplyContract.Presenter {
    public static final String TAG = "OutsiderApplyPresenterImpl";
    private OutsiderApplyContract.View mView;
    /**
     * Lifecycle owner for RxLife and source of strings.
     */
    private AppCompatActivity mActivity;
    /**
     * Next page to request. It is reset to 1 on init loads and advanced only after a non-empty
     * page.
     */
    private int mPage = 1;
    private long mTime;

    public OutsiderApplyPresenter(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    private void initMonitor() {
        OutsiderApplyMonitor.getInstance().getApplyMonitor()
                .compose(TbRxUtils.observableSchedulers(TAG))
                .as(RxLife.as(mActivity))
                .subscribe(pair -> {
                    // A new apply notice fetches that single record and clears the unread count.
                    // Pass and add notices tell the view the user is accepted. Other event types
                    // are ignored.
                    switch (pair.first) {
                        case OUTSIDER_APPLY:
                            OutsiderApplyIMTip tip = pair.second;
                            if (tip != null) {
                                // Catches exceptions thrown while building the single-record
                                // request and logs them with the notice id.
                                try {
                                    getApplyOutsider(tip.getId());
                                } catch (Exception e) {
                                    XLog.e(TAG, "申请类型有误：" + tip.getId());
                                }
                            }
                            clearUnreadCount();
                            break;
                        case OUTSIDER_APPLY_PASS:
                        case OUTSIDER_APPLY_ADD:
                            OutsiderApplyIMTip info = pair.second;
                            if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                                mView.syncApplyPass(info.getUserId());
                            }
                            break;
                    }
                }, XLog::e);
    }

    /**
     * An empty id sends no request.
     */
    private void getApplyOutsider(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ContactsManager.getInstance().getApplyOutsider(id)
                .compose(TbRxUtils.observableSchedulers(TAG))
                .as(RxLife.as(mActivity))
                .subscribe(new BaseObserver<BaseResponse<OutsiderApplyBean.ListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OutsiderApplyBean.ListBean> response) {
                        // Requires both the success flag and data; otherwise the server message is
                        // toasted.
                        if (response.isSussess()
                                && response.getData() != null) {
                            mView.syncApplyOutsider(response.getData());
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        XLog.e(TAG, e);
                        // A failed single fetch only toasts a generic network error.
                        ToastUtils.showToast(mActivity.getString(R.string.config_network_error));
                    }
                });
    }

    @Override
    public void getApplyOutsiders(NetworkState networkState) {
        // The time is re-read on every call, so each load-more request carries the current time,
        // not the first page's.
        mTime = TimeCalibrator.getIntance().getTime();
        // Example: an init load requests page 1, and 50 returned entries move mPage to 2. The next
        // load-more asks for page 2. An empty page calls showEmpty and leaves mPage unchanged, so
        // a retry asks for the same page.
        if (networkState == NetworkState.init) {
            mPage = 1;
        }
        XLog.d(TAG, "page == " + mPage);
        ContactsManager.getInstance().getApplyOutsiders(mTime, mPage, 50)
                .compose(TbRxUtils.observableSchedulers(TAG))
                .as(RxLife.as(mActivity))
                .subscribe(new BaseObserver<BaseResponse<OutsiderApplyBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OutsiderApplyBean> response) {
                        // Unlike the single fetch, the success flag is not checked: any non-null
                        // data is used.
                        if (response.getData() != null) {
                            if (response.getData().list == null || response.getData().list.size() == 0) {
                                mView.showEmpty(networkState);
                            } else {
                                mView.syncApplyOutsiders(response.getData().list, networkState);
                                mPage++;
                            }
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        XLog.e(TAG, e);
                        // A failed init load shows the no-network state. Later loads only toast,
                        // so rows already shown stay.
                        if (networkState == NetworkState.init) {
                            mView.showNoNet(networkState);
                        } else {
                            ToastUtils.showToast(mActivity.getString(R.string.config_network_error));
                        }
                    }
                });
    }

    @Override
    public void passOutsiderApply(String applyId) {
        ContactsManager.getInstance().passOutsiderApply(applyId)
                .compose(TbRxUtils.observableSchedulers(TAG))
                .as(RxLife.as(mActivity))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The event records is_success from the server's answer. Network failures
                        // go to onFailure and are not tracked.
                        Map<String, Object> properties = new HashMap<>(1);
                        if (response.isSussess()) {
                            mView.showError(mActivity.getString(R.string.contact_add_success));
                            mView.syncApplyPass(applyId);
                            properties.put("is_success", true);
                        } else {
                            mView.showError(response.getMessage());
                            properties.put("is_success", false);
                        }
                        EventTrace.track("add_external_contact_apply_result", properties);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        XLog.e(TAG, e);
                        mView.showError(mActivity.getString(R.string.apply_send_error));
                    }
                });
    }

    @Override
    public void clearUnreadCount() {
        // The outcome is only logged; the view is not informed.
        ContactsManager.getInstance().clearOutsiderApplyUnread()
                .compose(TbRxUtils.observableSchedulers(TAG))
                .as(RxLife.as(mActivity))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSussess()) {
                            XLog.i(TAG, "[clearUnreadCount] 成功");
                        } else {
                            XLog.w(TAG, "[clearUnreadCount] 失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        XLog.e(TAG, e);
                    }
                });
    }

    @Override
    public void register(OutsiderApplyContract.View view) {
        mView = view;
        // Each register subscribes to the monitor again. RxLife ties the subscription to the
        // activity.
        initMonitor();
    }

    @Override
    public void unregister(OutsiderApplyContract.View view) {
        // Page and time become -1.
        mView = null;
        mActivity = null;
        mPage = -1;
        mTime = -1;
    }
}
