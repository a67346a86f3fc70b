/*
 * Presenter for the join-application list: it loads pages of applications, sends pass and reject
 * decisions, clears the unread count, and relays live application events to the list view. All
 * network work runs on the io scheduler and reports to the view on the main thread, and each
 * subscription is collected in one CompositeDisposable. register stores the view and subscribes to
 * InsiderApplyMonitor, so it must precede other calls. unregister drops the view and clears every
 * pending subscription. Pass and reject take the row position only to hand it back to the view
 * with the result.
 */
package com.peldetor.contacts.insider.presenter;

import android.content.Context;

import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.entity.InsiderApplyIMTip;
import com.peldetor.common.receive.monitor.InsiderApplyMonitor;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.common.entity.InsiderApplyBean;
import com.peldetor.contacts.outsider.presenter.OutsiderSearchPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 加入申请Presenter
 **/
public class InsiderApplyPresenterImpl implements InsiderApplyPresenter {
    /**
     * Log tag; it is the simple name of OutsiderSearchPresenterImpl, so this class's log lines
     * appear under that name.
     */
    private static final String TAG = OutsiderSearchPresenterImpl.class.getSimpleName();
    private final Context mContext;
    private InsiderApplyView mView;
    private final CompositeDisposable mDisposable;

    public InsiderApplyPresenterImpl(Context context) {
        this.mContext = context;
        mDisposable = new CompositeDisposable();
    }

    /**
     * Handles all four event types of the monitor stream. New applications are added,
     * re-applications replace an item, and pass or reject events give the view just the member id.
     */
    private void initMonitor() {
        Disposable disposable = InsiderApplyMonitor.getInstance().getApplyMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    switch ((InsiderApplyMonitor.InsiderApplyType) msg.first) {
                        case INSIDER_APPLY: // 新申请
                            InsiderApplyIMTip tip = (InsiderApplyIMTip) msg.second;
                            InsiderApplyBean.ListBean bean = new InsiderApplyBean.ListBean();
                            bean.setUserName(tip.getUserName());
                            bean.setCorpName(tip.getCorpName());
                            bean.setOrgName(tip.getOrgName());
                            bean.setInviteId(tip.getInviteId());
                            bean.setInviteMemberId(tip.getInviteMemberId());
                            bean.setMobile(tip.getMobile());
                            bean.setRemark(tip.getRemark());
                            // Items built from events get status 1, which the adapter renders with
                            // the pass and reject buttons.
                            bean.setStatus(1);
                            mView.syncAddApply(bean);
                            break;

                        case INSIDER_REAPPLY: // 加入申请 更新
                            InsiderApplyIMTip tip1 = (InsiderApplyIMTip) msg.second;
                            InsiderApplyBean.ListBean bean1 = new InsiderApplyBean.ListBean();
                            bean1.setUserName(tip1.getUserName());
                            bean1.setCorpName(tip1.getCorpName());
                            bean1.setOrgName(tip1.getOrgName());
                            bean1.setInviteId(tip1.getInviteId());
                            bean1.setInviteMemberId(tip1.getInviteMemberId());
                            bean1.setMobile(tip1.getMobile());
                            bean1.setRemark(tip1.getRemark());
                            bean1.setStatus(1);
                            mView.syncChangeApply(bean1);
                            break;

                        case INSIDER_APPLY_PASS: // 同意 加入申请
                            mView.syncPassApply(((InsiderApplyIMTip) msg.second).getInviteMemberId());
                            break;

                        case INSIDER_APPLY_REJECT: // 拒绝  加入申请
                            mView.syncRejectApply(((InsiderApplyIMTip) msg.second).getInviteMemberId());
                            break;

                        default:
                            break;
                    }
                }, XLog::e);

        mDisposable.add(disposable);
    }

    /*******  module ************/

    @Override
    public void getApplyInsiders(int pageNum, String loadState) {
        // Page size is fixed at 100. loadState must be non-null, since both callbacks compare it.
        Disposable disposable = ContactsManager.getInstance().getApplyInsiders(pageNum, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    InsiderApplyBean bean = response.getData();
                    // A load-more request ("pull_action_up") passes the data straight to
                    // updateMoreData whatever the success flag, so the view may get a null bean.
                    // Any other state refreshes the list: a successful response with 0 items and a
                    // failed response both show the empty layout.
                    if (loadState.equals("pull_action_up")) {
                        mView.updateMoreData(bean);
                    } else {
                        if (response.isSussess()) {
                            if (bean.getList() != null && bean.getList().size() != 0) {
                                mView.updateData(bean);
                            }else {
                                mView.showEmpty();
                            }
                        } else {
                            mView.showEmpty();
                        }
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    // A failed load-more is only logged, leaving the current list as it is; other
                    // failures switch to the no-network view.
                    if (!loadState.equals("pull_action_up")) {
                        mView.showNoNet();
                    }
                });

        mDisposable.add(disposable);
    }

    @Override
    public void passApplyInsider(int position, long inviteId, String remake) {
        Disposable disposable = ContactsManager.getInstance().passInsiderApply(inviteId, remake)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success passes the position back to the view with true and shows a passed
                    // toast. Failures branch on the response code below, and exceptions show only
                    // the network-error toast.
                    if (response.isSussess()) {
                        mView.passApply(position, response.isSussess());
                        ToastUtils.showToast(mContext.getString(R.string.config_passed));
                    } else {

                        // 人数受限
                        if (response.getCode() == 580111) {
                            mView.showTenPersonDialog();
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                }, throwable -> {
                    ToastUtils.showToast(mContext.getString(R.string.config_network_error));
                });

        mDisposable.add(disposable);
    }

    @Override
    public void rejectApplyInsiders(int position, String inviteMemberId) {
        Disposable disposable = ContactsManager.getInstance().rejectInsiderApply(inviteMemberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Reject mirrors pass but has no member-limit case: any failed response toasts
                    // the server message.
                    if (response.isSussess()) {
                        mView.rejectApply(position, response.isSussess());
                        ToastUtils.showToast(mContext.getString(R.string.config_rejected));
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                }, throwable -> {
                    ToastUtils.showToast(mContext.getString(R.string.config_network_error));
                });

        mDisposable.add(disposable);
    }

    @Override
    public void clearUnreadCount() {
        // Only logs the outcome. The empty error handler keeps a failed call from reaching
        // RxJava's default error handler, so errors here are dropped silently.
        Disposable disposable = ContactsManager.getInstance().clearInsiderApplyUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        XLog.i(TAG, "[clearUnreadCount] 成功");
                    } else {
                        XLog.w(TAG, "[clearUnreadCount] 失败");
                    }
                }, throwable -> {
                });

        mDisposable.add(disposable);
    }


    /*******  初始化 ************/
    @Override
    public void register(InsiderApplyView view) {
        this.mView = view;
        initMonitor();
    }

    @Override
    public void unregister(InsiderApplyView view) {
        this.mView = null;
        // Clearing disposes pending loads and decisions, so their callbacks never run against the
        // null view; the container stays usable for a later register.
        mDisposable.clear();
    }
}
