/*
 * Drives the org-tree picker. getOrgNodes fetches a node's children and staff, converts them,
 * shows them, and pushes the node with its children onto a stack in OrgDataManager. gotoUpNode
 * walks back down that stack and closes the screen when it yields nothing. Picking works on the
 * shared SelectManager store, and only entries of item type 3 that carry a user id take part.
 * Requests are tracked in mDisposables, which exists only between register and unregister, so
 * loads must happen in that window.
 */
package com.peldetor.contacts.selector.presenter;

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
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrgPresenterImpl implements OrgPresenter {
    public static final String TAG = "OrgPresenterImpl";
    private Selector mSelector;
    private Context mContext;
    private View mView;

    private CompositeDisposable mDisposables;
    private AddressUserCase mAddressUserCase;
    /**
     * Navigation stack in which each entry pairs a visited node with the child list shown for it;
     * the top entry is the level currently on screen.
     */
    private OrgDataManager mDataManager;

    public OrgPresenterImpl(Context context,Selector selector) {
        mSelector = selector;
        mContext = context;
        mAddressUserCase = new AddressUserCase();
        mDataManager = new OrgDataManager();
    }

    @Override
    public void register(View view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void unregister(View view) {
        mView = null;
        mDisposables.clear();
        // Because the container is dropped, any further load needs another register first.
        mDisposables = null;
    }

    @Override
    public void getOrgNodes(OrgNodeInfo info) {
        // Without a node id nothing is loaded or pushed.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return;
        }
        String orgId = info.getId();
        Disposable disposable = mAddressUserCase.getOrgChildrenAndStaff(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSussess()) {
                        ServerOrgNode data = res.getData();
                        // A successful response with no data changes nothing on screen and pushes
                        // nothing.
                        if (data!=null) {
                            List<OrgNodeInfo> newInfo = DataConvertFactory.convert(data);
                            mView.updateOrgNodes(newInfo);
                            // The node takes its parent path from the same response before it is
                            // pushed and shown as the current parent, so the header and the stack
                            // see the same path.
                            info.setParentPath(DataConvertFactory.convertPath(data));
                            // The push happens only on success, so a failed load leaves the stack
                            // as it was and gotoUpNode still returns to the previous level.
                            push(new Pair<>(info, newInfo));
                            mView.updateParentOrg(info);
                        }
                    } else {
                        mView.showError(res.getMessage());
                    }
                }, e -> {
                    // Unlike a failed response, which shows the server message, a stream error
                    // shows the no-network state.
                    XLog.e(e);
                    mView.showNoNet();
                });
        mDisposables.add(disposable);
    }

    @Override
    public void syncSelect() {
        // The count is read straight from SelectManager, so it reflects every pick held there, not
        // just the ones made through this presenter.
        int selectCount = getSelectCount();
        mView.refreshSum(selectCount);
    }

    @Override
    public boolean selected(OrgNodeInfo orgNodeInfo) {

        // Only nodes of item type 3 that carry a user id take part; any other node reads as not
        // selected.
        if (orgNodeInfo == null
                || 3 != orgNodeInfo.getItemType()
                || TextUtils.isEmpty(orgNodeInfo.getUserId())) {
            return false;
        }
        SelectUser su = new SelectUser();
        su.setUserId(orgNodeInfo.getUserId());
        return SelectManager.selected(su);
    }

    @Override
    public boolean overLimit() {
        int count = getSelectCount();
        // The limit counts as reached when the count equals it: with maxMembers 10 and 10 picked
        // this is true.
        return count >= mSelector.getMaxMembers();
    }

    private int getSelectCount() {
        return SelectManager.getSelects().size();
    }

    @Override
    public void select(OrgNodeInfo orgNodeInfo) {
        if (orgNodeInfo == null
                || 3 != orgNodeInfo.getItemType()
                || TextUtils.isEmpty(orgNodeInfo.getUserId())) {
            return;
        }
        SelectUser su = new SelectUser();
        su.setUserId(orgNodeInfo.getUserId());
        su.setAvatar(orgNodeInfo.getAvatar());
        // The display name is worked out by PetNameUtils from the pet name and the name, while the
        // plain name goes to cnName.
        su.setAdName(PetNameUtils.showName(orgNodeInfo.getPetName(), orgNodeInfo.getName()));
        su.setEmail(orgNodeInfo.getEmail());
        su.setImNo(UserTypeUtil.toImId(orgNodeInfo.getUserId(), 1));
        // Only a value of exactly 1 allows chat; 0 or any other value gives false.
        su.setCanChat(orgNodeInfo.getCanCommunication() == 1);
        su.setCnName(orgNodeInfo.getName());
        su.setDepartment(orgNodeInfo.getCorpName());
        su.setEmpId(orgNodeInfo.getEmpNo());
        su.setOrgName(orgNodeInfo.getOrgName());

        // Single-select empties the store before adding and redraws the list so the old pick loses
        // its mark; multi-select only adds.
        if (mSelector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(su);
            mView.refresh();
        } else {
            SelectManager.addSelect(su);

        }
        // Sends the new count to the view in both branches.
        syncSelect();
    }

    @Override
    public void removeSelect(OrgNodeInfo orgNodeInfo) {
        if (orgNodeInfo == null
                || 3 != orgNodeInfo.getItemType()
                || TextUtils.isEmpty(orgNodeInfo.getUserId())) {
            return;
        }
        SelectUser su = new SelectUser();
        su.setUserId(orgNodeInfo.getUserId());
        SelectManager.removeSelect(su);
        syncSelect();
    }

    @Override
    public boolean canSelect(OrgNodeInfo orgNodeInfo) {
        if (orgNodeInfo == null
                || 3 != orgNodeInfo.getItemType()
                || TextUtils.isEmpty(orgNodeInfo.getUserId())) {
            return false;
        }
        SelectUser sUser = new SelectUser();
        sUser.setUserId(orgNodeInfo.getUserId());
        // SelectManager decides first; the self check can only turn a yes into the selector's
        // can-select-me answer.
        if (SelectManager.canSelect(sUser)) {
            if (isMe(orgNodeInfo.getUserId())) {
                return mSelector.isCanSelectMe();
            }
            return true;
        }
        return false;
    }


    private boolean isMe(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            return CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(id);
        }
    }

    private void push(Pair<OrgNodeInfo,List<OrgNodeInfo>> pair){
        mDataManager.push(pair);
    }

    @Override
    public void gotoUpNode() {
        // The top of the stack is the level now shown, so it is dropped first and the next pop is
        // its parent. Example: with the stack [root, A, B] and B shown, B is dropped, A is popped
        // and pushed back as the new top, and A with its children is displayed. When the second
        // pop yields null, the page closes.
        mDataManager.pop();
        Pair<OrgNodeInfo, List<OrgNodeInfo>> pop = mDataManager.pop();
        if(pop!=null){
            // Pushing the parent back keeps the shown level on top, so the next gotoUpNode repeats
            // the same step.
            push(pop);
            mView.updateParentOrg(pop.first);
            mView.updateOrgNodes(pop.second);
        }else{
            //退出页面
            mView.finish();
        }
    }

}
