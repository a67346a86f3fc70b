/*
 * Drives an organization-tree browser for picking users. getOrgNodes fetches a node's children and
 * staff on an IO thread, converts them to OrgNodeInfo rows and shows them. It keeps the visible
 * level in mCurrentLevel and pushes the previous level onto mDataManager, so gotoUpNode can pop
 * back. The per-row selection methods act only on rows whose item type is 3 and whose user id is
 * non-empty; they wrap the row in a SelectUser, call the static SelectManager, and report the
 * selected count to the view. register must run before getOrgNodes, because it sets mView and
 * creates the disposable container that unregister later clears.
 */
package com.briroza.platform.common.module.address.org;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.DataConvertFactory;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.common.module.address.data.stack.OrgDataManager;
import com.briroza.platform.common.module.address.remote.AddressUserCase;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrgPresenterImpl implements OrgPresenter {

    public static final String TAG = OrgPresenterImpl.class.getSimpleName();

    private CompositeDisposable mDisposables;
    private Context mContext;
    private View mView;
    private Selector mSelector;
    private AddressUserCase mAddressUserCase;

    private OrgDataManager mDataManager;
    /**
     * The level now on screen, as the parent node paired with its child rows; it stays null until
     * the first successful load, so that load pushes nothing onto the back stack.
     */
    private Pair<OrgNodeInfo, List<OrgNodeInfo>> mCurrentLevel;

    OrgPresenterImpl(Context context, Selector selector) {
        this.mContext = context;
        this.mSelector = selector;
        this.mAddressUserCase = new AddressUserCase();
        this.mDataManager = new OrgDataManager();
    }

    @Override
    public void register(View view) {
        this.mView = view;
        this.mDisposables = new CompositeDisposable();
    }

    @Override
    public void unregister(View view) {
        this.mView = null;
        // Clearing disposes any request still in flight, so its callbacks cannot reach mView after
        // it is set to null.
        this.mDisposables.clear();
        this.mDisposables = null;
    }

    @Override
    public void getOrgNodes(OrgNodeInfo info) {
        // A missing node or an empty id is ignored without any view update.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return;
        }
        String orgId = info.getId();
        Disposable disposable = mAddressUserCase.getOrgChildrenAndStaff(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSussess()) {
                        ServerOrgNode node = baseResponse.getData();
                        // A successful response with no data leaves the screen and the back stack
                        // untouched.
                        if (node == null) {
                            return;
                        }
                        List<OrgNodeInfo> OrgNodeInfoList = DataConvertFactory.convert(node);
                        // The old level is stacked before being replaced. For example, opening A
                        // and then B leaves the stack as [A] with B current, and gotoUpNode then
                        // restores A.
                        if (mCurrentLevel != null) {
                            push(mCurrentLevel);
                        }
                        mCurrentLevel = new Pair<>(info, OrgNodeInfoList);
                        mView.updateOrgNodes(OrgNodeInfoList);

                        // The breadcrumb path is filled into the tapped node itself, which is then
                        // shown as the current parent.
                        info.setParentPath(DataConvertFactory.convertPath(node));
                        mView.updateParentOrg(info);
                    } else {
                        mView.showError(baseResponse.getMessage());
                    }
                }, (throwable) -> {
                    // Every failure, not only loss of connectivity, ends in the no-network view.
                    XLog.e(throwable);

                    mView.showNoNet();
                });
        // Tracking the subscription lets unregister cancel it.
        mDisposables.add(disposable);
    }

    @Override
    public void syncSelect() {
        // The view gets the total count held by SelectManager, not a count limited to this level.
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public boolean selected(OrgNodeInfo info) {
        if (info == null) {
            return false;
        }
        // Only item type 3 rows can be selected; any other type reports false.
        if (info.getItemType() != 3) {
            return false;
        }

        if (TextUtils.isEmpty(info.getUserId())) {
            return false;
        }

        // The lookup object carries only the user id.
        SelectUser user = new SelectUser();
        user.setUserId(info.getUserId());
        return SelectManager.selected(user);
    }

    @Override
    public boolean overLimit() {
        // Returns true once the count reaches the maximum. For example, with a limit of 5 and 5
        // users picked, it returns true, so a sixth pick is refused by callers that check this.
        return getSelectCount() >= mSelector.getMaxMembers();
    }

    private int getSelectCount() {
        int count = SelectManager.getSelects().size();

        return count;
    }

    @Override
    public void select(OrgNodeInfo info) {
        if (info == null) {
            return;
        }
        if (info.getItemType() != 3) {
            return;
        }

        if (TextUtils.isEmpty(info.getUserId())) {
            return;
        }

        SelectUser user = new SelectUser();
        user.setUserId(info.getUserId());
        user.setAvatar(info.getAvatar());
        user.setAdName(info.getName());
        // The IM number is derived from the user id through UserTypeUtil.toImId with type 1.
        user.setImNo(UserTypeUtil.toImId(info.getUserId(), 1));
        if (mSelector.isSingleSelect()) {// 单选时先清空已选
            SelectManager.release();
            SelectManager.addSelect(user);
            // A full refresh lets rows whose selection was just cleared redraw as unselected.
            mView.refresh();
        } else {
            // Multi-select adds without checking the limit here; overLimit is the separate check.
            SelectManager.addSelect(user);
        }
        syncSelect();
    }

    @Override
    public void removeSelect(OrgNodeInfo info) {
        if (info == null) {
            return;
        }
        if (info.getItemType() != 3) {
            return;
        }

        if (TextUtils.isEmpty(info.getUserId())) {
            return;
        }

        SelectUser user = new SelectUser();
        user.setUserId(info.getUserId());

        SelectManager.removeSelect(user);
        syncSelect();
    }

    @Override
    public boolean canSelect(OrgNodeInfo info) {
        if (info == null) {
            return false;
        }
        if (info.getItemType() != 3) {
            return false;
        }

        if (TextUtils.isEmpty(info.getUserId())) {
            return false;
        }

        SelectUser user = new SelectUser();
        user.setUserId(info.getUserId());
        // SelectManager decides first; only when it allows the user does the self-selection rule
        // apply.
        if (SelectManager.canSelect(user)) {
            // 是否允许选择自己
            if (isMe(info.getUserId())) {
                return mSelector.isCanSelectMe();
            }
            return true;
        }
        return false;
    }

    private boolean isMe(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // The logged-in user's id is compared ignoring case.
        return CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(userId);
    }

    private void push(Pair<OrgNodeInfo, List<OrgNodeInfo>> pair) {
        mDataManager.push(pair);
    }

    @Override
    public void gotoUpNode() {
        // A null pop means the stack is empty, that is, the root level is showing, so going up
        // closes the view. The current level is dropped, not pushed, when moving up.
        Pair<OrgNodeInfo, List<OrgNodeInfo>> pair = mDataManager.pop();
        if (pair != null) {
            mCurrentLevel = pair;
            mView.updateParentOrg(pair.first);
            mView.updateOrgNodes(pair.second);
        } else {
            mView.finish();
        }
    }
}
