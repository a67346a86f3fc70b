/*
 * Presenter for a single join application's detail screen: it sends pass and reject requests
 * through ContactsManager and forwards live application events from the InsiderApplyMonitor stream
 * to the view. register must come first, since it stores the view and starts the event
 * subscription. Requests and events then report back to that view on the main thread. Every
 * subscription goes into one CompositeDisposable, which unregister clears while also dropping the
 * view reference.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 加入申请 详情 Presenter
 **/
public class InsiderApplyDetailPresenterImpl implements InsiderApplyDetailPresenter {

    private Context mContext;
    private InsiderApplyDetailView mView;
    /**
     * Holds the event subscription and each request; clear() disposes them but leaves the
     * container usable for a later register.
     */
    private CompositeDisposable mDisposable;

    public InsiderApplyDetailPresenterImpl(Context context) {
        this.mContext = context;
        mDisposable = new CompositeDisposable();
    }

    /**
     * Each event is a pair of a type and an InsiderApplyIMTip payload. Only re-application, pass
     * and reject events are handled; a new-application event falls into default and is ignored on
     * this screen.
     */
    private void initMonitor() {
        Disposable disposable = InsiderApplyMonitor.getInstance().getApplyMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    switch ((InsiderApplyMonitor.InsiderApplyType) msg.first) {
                        case INSIDER_REAPPLY: // 加入申请 更新
                            InsiderApplyIMTip tip = (InsiderApplyIMTip) msg.second;
                            // A re-application is rebuilt as a list item with status forced to 1,
                            // so it is shown as awaiting a decision again.
                            InsiderApplyBean.ListBean bean = new InsiderApplyBean.ListBean();
                            bean.setUserName(tip.getUserName());
                            bean.setCorpName(tip.getCorpName());
                            bean.setOrgName(tip.getOrgName());
                            bean.setInviteId(tip.getInviteId());
                            bean.setInviteMemberId(tip.getInviteMemberId());
                            bean.setMobile(tip.getMobile());
                            bean.setRemark(tip.getRemark());
                            bean.setStatus(1);
                            mView.syncChangeApply(bean);
                            break;

                        case INSIDER_APPLY_PASS: // 同意 加入申请
                            // Pass and reject events give the view only the member id taken from
                            // the payload.
                            mView.syncPassApply(((InsiderApplyIMTip) msg.second).getInviteMemberId());
                            break;

                        case INSIDER_APPLY_REJECT: // 拒绝 入申请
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
    public void passApplyInsider(long inviteId, String remake) {
        // The id goes as is to passInsiderApply with the remark. The request runs on the io
        // scheduler and its result arrives on the main thread. On success the view gets
        // passApply(true) and a passed toast. A failed response shows the server's message, and an
        // exception shows the network-error toast without telling the view.
        Disposable disposable = ContactsManager.getInstance().passInsiderApply(inviteId, remake)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        mView.passApply(response.isSussess());
                        ToastUtils.showToast(mContext.getString(R.string.config_passed));
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                }, throwable -> {
                    ToastUtils.showToast(mContext.getString(R.string.config_network_error));
                });

        mDisposable.add(disposable);
    }

    @Override
    public void rejectApplyInsiders(String id) {
        // Same flow as the pass request, but with the string id and the rejected toast.
        Disposable disposable = ContactsManager.getInstance().rejectInsiderApply(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        mView.rejectApply(response.isSussess());
                        ToastUtils.showToast(mContext.getString(R.string.config_rejected));
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                }, throwable -> {
                    ToastUtils.showToast(mContext.getString(R.string.config_network_error));
                });

        mDisposable.add(disposable);
    }

    /*******  初始化 ************/
    @Override
    public void register(InsiderApplyDetailView mView) {
        this.mView = mView;
        initMonitor();

    }

    @Override
    public void unregister(InsiderApplyDetailView mView) {
        this.mView = null;
        // clear disposes pending requests, so responses arriving after unregister are dropped
        // instead of reaching the null view.
        mDisposable.clear();
    }
}
