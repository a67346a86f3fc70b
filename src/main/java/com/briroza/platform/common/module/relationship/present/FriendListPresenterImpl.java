/*
 * Presents the friend list inside a user selector. On registration it starts an incremental sync
 * of the friend list into local storage, and on request it loads the locally stored list for the
 * view. Selection state lives in the static SelectManager, so this presenter only builds
 * SelectUser probes from Outsider rows, applies the Selector's single-select, size-limit and
 * select-self rules, and pushes the new count to the view. register must be called before any
 * other method, since it creates the use case and the disposable container; unregister cancels
 * pending subscriptions and drops the view.
 */
package com.briroza.platform.common.module.relationship.present;

import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class FriendListPresenterImpl implements FriendListPresenter {
    public static final String TAG = "FriendListPresenterImpl";
    private FriendListView mView;
    private Selector mSelector;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Created in register rather than the constructor, so it is null until the presenter is
     * registered.
     */
    private OutsiderUserCase mUserCase;

    @Override
    public void register(FriendListView friendListView) {
        mView = friendListView;
        mUserCase = new OutsiderUserCase();
        mCompositeDisposable = new CompositeDisposable();
        // The sync is not chained to getFriendListData, so a load issued right after registration
        // can read local rows from before this sync writes.
        sysFriendList();
    }

    @Override
    public void unregister(FriendListView friendListView) {
        // Cancels the pending sync and load so their callbacks no longer reach the view that is
        // nulled next.
        mCompositeDisposable.clear();
        mView = null;
    }

    public FriendListPresenterImpl(Selector selector) {
        mSelector = selector;
    }

    private void sysFriendList() {
        // Reads the stored map of last sync versions keyed by logged-in user id, then looks up the
        // current user's entry.
        Map<String, String> preVersion = MFSPHelper.getObjectMap("sb_outsider_version", String.class, String.class);
        String outIncrVersion = preVersion.get(CommonHelper.getLoginConfig().getmUserInfo().getId());
        // The version starts at -1, and a missing or unparsable entry leaves it there; any
        // negative value is then raised to 0. For example "42" gives 42, while "abc" or "-5" gives
        // 0.
        long version = -1l;
        if(!TextUtils.isEmpty(outIncrVersion)){
            try {
                version = Long.valueOf(outIncrVersion);
            } catch (Exception e) {

            }
        }
        if (version < 0) {
            version = 0;
        }

        Disposable subscribeD = FriendshipUserCase.getInstance()
                .getFriendIncrList(version)
                .compose(TbRxUtils.singleSchedulers("FLPI-sfl"))
                .subscribe(t -> {
                    // Only successful responses are written locally; a failed one is dropped
                    // without a retry.
                    if (t.isSussess()) {
                        mUserCase.insertOutsiders(t.getData());
                    }
                }, e -> {
                    XLog.e(e);
                });
        mCompositeDisposable.add(subscribeD);
    }

    @Override
    public void getFriendListData() {
        // The local read is wrapped in Single.create so it runs under the schedulers applied by
        // TbRxUtils.singleSchedulers rather than directly on the caller.
        Disposable subscribeD = Single.create(e -> {
            List<Outsider> outsiders = mUserCase.getOutsiders();
            e.onSuccess(outsiders);
        }).compose(TbRxUtils.singleSchedulers("FLPI-gfld"))
                .subscribe(t -> {
                    mView.updateFriendList((List<Outsider>) t);
                }, e -> {
                    XLog.e(e);
                    // On failure the view gets null rather than an empty list, so updateFriendList
                    // must accept null.
                    mView.updateFriendList(null);
                });
        mCompositeDisposable.add(subscribeD);
    }

    @Override
    public void syncSelect() {
        // Pushes the size of the whole SelectManager selection, not just the rows from this list.
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public boolean selected(Outsider contact) {
        boolean b = false;
        if (contact != null && !TextUtils.isEmpty(contact.getUserId())) {
            SelectUser selectable = new SelectUser();
            selectable.setUserId(contact.getUserId());
            b = SelectManager.selected(selectable);
        }
        return b;
    }

    @Override
    public boolean overLimit() {
        // Reaching the limit counts as over: with a maximum of 5 and 5 selected this returns true,
        // so a sixth cannot be added.
        return getSelectCount() >= mSelector.getMaxMembers();
    }

    private int getSelectCount() {
        return SelectManager.getSelects().size();
    }

    @Override
    public void select(Outsider contact) {
        if (contact == null || TextUtils.isEmpty(contact.getUserId())) {
            return;
        }
        SelectUser selectable = new SelectUser();
        selectable.setUserId(contact.getUserId());
        selectable.setAvatar(contact.getAvatar());
        selectable.setAdName(contact.getUserName());
        selectable.setImNo(UserTypeUtil.toImId(contact.getUserId(), 1));
        selectable.setSameCrop(false);

        // Single-select empties the shared selection before adding, and refresh redraws the rows
        // so the previously picked one loses its mark; multi-select just appends.
        if (mSelector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(selectable);
            mView.refresh();
        } else {
            SelectManager.addSelect(selectable);
        }
        syncSelect();
    }

    @Override
    public void removeSelect(Outsider contact) {
        if (contact == null || TextUtils.isEmpty(contact.getUserId())) {
            return;
        }
        SelectUser selectable = new SelectUser();
        selectable.setUserId(contact.getUserId());
        SelectManager.removeSelect(selectable);
        syncSelect();
    }

    @Override
    public boolean canSelect(Outsider contact) {
        if (contact == null || TextUtils.isEmpty(contact.getUserId())) {
            return false;
        }
        SelectUser selectable = new SelectUser();
        selectable.setUserId(contact.getUserId());
        if (SelectManager.canSelect(selectable)) {
            // Allowed when SelectManager permits it and the contact is either someone else or the
            // Selector lets the current user pick themselves.
            return !isMe(contact.getUserId()) || mSelector.isCanSelectMe();
        }
        return false;
    }

    private boolean isMe(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        // Compares the ids without regard to case.
        return CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(userId);
    }

}
