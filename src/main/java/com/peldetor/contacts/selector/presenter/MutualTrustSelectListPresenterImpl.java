/*
 * Lets the user pick staff from companies linked by mutual trust, loading lists over the network
 * and keeping the choice in the shared SelectManager store. Both loaders run their request on the
 * IO scheduler and hand the result to the registered view on the main thread, as either updateList
 * or showNetworkError. Each subscription is parked in a CompositeDisposable. register must run
 * before any loader, because it creates that container; unregister disposes it, so a later load
 * needs a fresh register. The selection methods turn a Staff into a SelectUser keyed by user id,
 * read or change SelectManager, and then push the new count to the view.
 */
package com.peldetor.contacts.selector.presenter;

import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MutualTrustSelectListPresenterImpl implements MutualTrustSelectListPresenter {

    /**
     * Set by register and cleared by unregister; the disposal done in unregister stops pending
     * callbacks before they can reach the null view.
     */
    MutualTrustSelectListPresenter.View mView;

    /**
     * 页面逻辑选项
     */
    Selector selector;

    /**
     * Created anew in each register and disposed in unregister; a disposed CompositeDisposable
     * also disposes anything added to it later, so loads after unregister deliver nothing until
     * register runs again.
     */
    CompositeDisposable compositeDisposable;

    public MutualTrustSelectListPresenterImpl(Selector selector){
        this.selector = selector;
    }

    @Override
    public void register(MutualTrustSelectListPresenter.View view) {
        compositeDisposable = new CompositeDisposable();
        this.mView = view;
    }

    @Override
    public void unregister(MutualTrustSelectListPresenter.View view) {
        compositeDisposable.dispose();
        this.mView = null;
    }

    @Override
    public void getTrustBookInfo(String keyword) {

       // The company id is sent as a string. A response flagged as failed shows the network error.
       // A stream error shows it too.
       Disposable disposable =  ContactsManager.getInstance().getTrustBookInfo(keyword, CommonHelper.getCropId()+"")
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(res -> {
                      if (res.isSussess()) {
                          mView.updateList(res.getData());
                      } else {
                          mView.showNetworkError();
                      }
                  }, throwable -> {
                      XLog.e(throwable);
                      mView.showNetworkError();
                  });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getOrgChildrenAndStaff(String orgId, String staffKeyword) {
        // Same flow as getTrustBookInfo, but for the children and staff of one org node filtered
        // by staffKeyword; the company id is again sent as a string.
        Disposable disposable = ContactsManager.getInstance().getOrgChildrenAndStaff(orgId, CommonHelper.getCropId() + "", staffKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if(res.isSussess()){
                        mView.updateList(res.getData());
                    } else {
                        mView.showNetworkError();
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    mView.showNetworkError();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public boolean canSelect(TrustBookInfoBean.Staff staff) {
        // A staff without a user id can never be picked, because every SelectUser built here is
        // keyed only by user id.
        if (staff == null || TextUtils.isEmpty(staff.getUserId())) {
            return false;
        }
        SelectUser user = new SelectUser();
        user.setUserId(staff.getUserId());
        // SelectManager decides first, and the self check applies only when it allows the user, so
        // the can-select-me flag can narrow the answer but never widen it. Example: if the manager
        // says yes and the id matches the login id, the result is isCanSelectMe().
        if (SelectManager.canSelect(user)) {
            if (isMe(staff.getUserId())) {
                return selector.isCanSelectMe();
            }
            return true;
        }
        return false;
    }

    private boolean isMe(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            // The comparison ignores case, so the ids "ABC" and "abc" count as the same user.
            return CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(id);
        }
    }

    @Override
    public boolean selected(TrustBookInfoBean.Staff staff) {
        if (staff == null || TextUtils.isEmpty(staff.getUserId())) {
            return false;
        }
        SelectUser user = new SelectUser();
        user.setUserId(staff.getUserId());
        user.setAvatar(staff.getAvatar());
        user.setAdName(staff.getUserName());
        // sameCrop is set to false here, matching how select builds the same user.
        user.setSameCrop(false);
        return SelectManager.selected(user);
    }

    @Override
    public boolean overLimit() {
        int count = SelectManager.getSelects().size();
        // The limit counts as reached when the count equals it: with maxMembers 5 and 5 picks this
        // already returns true.
        return count >= selector.getMaxMembers();
    }

    @Override
    public void select(TrustBookInfoBean.Staff staff) {
        if (staff == null || TextUtils.isEmpty(staff.getUserId())) {
            return;
        }
        SelectUser user = new SelectUser();
        user.setUserId(staff.getUserId());
        user.setAvatar(staff.getAvatar());
        user.setSameCrop(false);
        user.setAdName(staff.getUserName());
        user.setImNo(UserTypeUtil.toImId(staff.getUserId(), 1));
        // Single-select replaces the whole selection: release empties SelectManager before the
        // add, and refresh redraws the list so the earlier pick loses its mark. In multi-select
        // the user is only added, and the count update below covers both cases.
        if (selector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(user);
            mView.refresh();
        } else {
            SelectManager.addSelect(user);

        }
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public void removeSelect(TrustBookInfoBean.Staff staff) {
        if (staff == null || TextUtils.isEmpty(staff.getUserId())) {
            return;
        }
        SelectUser user = new SelectUser();
        user.setUserId(staff.getUserId());
        // Removal needs only the user id.
        SelectManager.removeSelect(user);
        mView.refreshSum(SelectManager.getSelects().size());
    }

}
