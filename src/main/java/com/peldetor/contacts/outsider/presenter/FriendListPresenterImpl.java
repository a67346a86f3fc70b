/*
 * Presenter that starts an incremental friend sync into local outsider storage on register, then
 * reads the friend list from that storage on demand. Selection state lives in the static
 * SelectManager. Each selection method builds a SelectUser keyed by user id to query or change it,
 * and select and removeSelect push the new count through syncSelect. The Selector given at
 * construction supplies the member cap, single-select mode and whether the current user may be
 * picked. register must run first, because it creates mUserCase and the disposable container the
 * other methods use.
 */
package com.peldetor.contacts.outsider.presenter;

import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class FriendListPresenterImpl implements FriendListPresenter {
    public static final String TAG = "FriendListPresenterImpl";
    private FriendListView mView;

    private Selector mSelector;
    private OutsiderUserCase mUserCase;
    /**
     * Holds both the sync and load subscriptions so unregister can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void register(FriendListView view) {
        mView = view;
        mUserCase = new OutsiderUserCase();
        mCompositeDisposable = new CompositeDisposable();

        sysFriendList();
    }

    public FriendListPresenterImpl(Selector selector) {
        this.mSelector = selector;
    }

    private void sysFriendList() {
        // Versions are stored per logged-in user id. A missing, non-numeric or negative value
        // falls back to 0: "abc" throws, stays -1 and becomes 0.
        Map<String, String> outsiderVersionMap = MFSPHelper.getObjectMap("sb_outsider_version", String.class, String.class);
        String outsiderVersion = outsiderVersionMap.get(CommonHelper.getLoginConfig().getmUserInfo().getId());
        long version = -1;
        if (!TextUtils.isEmpty(outsiderVersion)) {
            try {
                version = Long.valueOf(outsiderVersion);
            } catch (Exception ignored) {

            }
        }
        if (version < 0) {
            version = 0;
        }
        // Only a successful response is written to local storage. The view is not notified here,
        // so fresh data appears on the next getFriendListData call.
        Disposable disposable = FriendshipUserCase.getInstance()
                .getFriendIncrList(version)
                .compose(TbRxUtils.singleSchedulers("FLPI-sfl"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        mUserCase.insertOutsiders(response.getData());
                    }
                }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unregister(FriendListView view) {
        // clear disposes pending work but leaves the container reusable for a later register.
        mCompositeDisposable.clear();
        mView = null;
    }

    @Override
    public void getFriendListData() {
        // Wraps the synchronous local read in a Single so it runs under the TbRxUtils schedulers.
        Disposable disposable = Single.create((SingleEmitter<List<Outsider>> emitter) -> {
            emitter.onSuccess(mUserCase.getOutsiders());
        })
                .compose(TbRxUtils.singleSchedulers("FLPI-gfld"))
                .subscribe((List<Outsider> list) -> mView.updateFriendList(list), (Throwable throwable) -> {
                    XLog.e(throwable);
                    // On error the view gets null, so updateFriendList must accept null.
                    mView.updateFriendList(null);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void syncSelect() {
        // Counts every entry in the shared SelectManager selection, not only rows of this list.
        int sum = SelectManager.getSelects().size();
        mView.refreshSum(sum);
    }

    @Override
    public boolean selected(Outsider outsider) {
        SelectUser selectUser = null;
        // A null outsider or empty id counts as not selected. The lookup uses a SelectUser
        // carrying only the id.
        if (outsider == null || TextUtils.isEmpty(outsider.getUserId())) {
            return false;
        }
        selectUser = new SelectUser();
        selectUser.setUserId(outsider.getUserId());
        return SelectManager.selected(selectUser);
    }

    @Override
    public boolean overLimit() {
        // Reaching the cap already counts: with max 9 and 9 selected this returns true.
        return getSelectCount() >= mSelector.getMaxMembers();
    }

    private int getSelectCount() {
        int size = SelectManager.getSelects().size();
        return size;
    }

    @Override
    public void select(Outsider outsider) {
        SelectUser selectUser = null;
        if (outsider == null || TextUtils.isEmpty(outsider.getUserId())) {
            return;
        }

        selectUser = new SelectUser();
        selectUser.setUserId(outsider.getUserId());
        selectUser.setAvatar(outsider.getAvatar());
        selectUser.setAdName(PetNameUtils.showName(outsider.getPetName(), outsider.getUserName()));
        // The IM id is derived from the user id with type 1 via UserTypeUtil.
        selectUser.setImNo(UserTypeUtil.toImId(outsider.getUserId(), 1));
        selectUser.setSameCrop(false);
        selectUser.setEmpId(outsider.getEmpId());
        selectUser.setOrgName(outsider.getCorpName());
        selectUser.setCnName(outsider.getUserName());
        selectUser.setOutsider(true);
        // In single-select mode SelectManager.release runs before the add and the whole view is
        // refreshed. Multi-select only adds.
        if (mSelector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(selectUser);
            mView.refresh();
        } else {
            SelectManager.addSelect(selectUser);
        }
        // Reports the new count after either path.
        syncSelect();
    }

    @Override
    public void removeSelect(Outsider outsider) {
        if (outsider == null || TextUtils.isEmpty(outsider.getUserId())) {
            return;
        }
        SelectUser selectUser = new SelectUser();
        selectUser.setUserId(outsider.getUserId());
        // Removal matches on user id alone.
        SelectManager.removeSelect(selectUser);
        syncSelect();
    }

    @Override
    public boolean canSelect(Outsider outsider) {
        SelectUser selectUser = null;
        if (outsider == null || TextUtils.isEmpty(outsider.getUserId())) {
            return false;
        }
        selectUser = new SelectUser();
        selectUser.setUserId(outsider.getUserId());
        // SelectManager's check comes first. The logged-in user then passes only if the selector
        // allows selecting oneself; anyone else passes.
        if (SelectManager.canSelect(selectUser)) {
            if (isMe(outsider.getUserId())) {
                return mSelector.isCanSelectMe();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called with a user id. It is compared with the logged-in user id ignoring case; an empty
     * value is never me.
     */
    private boolean isMe(String imNo) {
        if (TextUtils.isEmpty(imNo)) {
            return false;
        }
        return CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(imNo);
    }
}
