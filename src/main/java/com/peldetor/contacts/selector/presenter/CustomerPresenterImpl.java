/*
 * Browses an external customer's organization level by level and keeps a shared selection of staff
 * picked from it. getCusomerInfo loads either the branches of a node or, for a company node, its
 * staff. Each loaded level passes through enterLevel, which pushes the previous parent and nodes
 * onto the data manager so gotoUpNode can pop back; when pop returns null, the view is finished.
 * The selection methods act only on items of type 3 that have a user id, and they keep their state
 * in the static SelectManager. The Selector supplies the limit, single-select mode and whether the
 * logged-in user may be chosen.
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
import com.briroza.platform.common.module.address.data.StaffListBean;
import com.briroza.platform.common.module.address.data.stack.OrgDataManager;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomerPresenterImpl implements CustomerPresenter {
    public static final String TAG = "OrgPresenterImpl";
    private Context mContext;
    private View mView;
    private CompositeDisposable mDisposables;
    private OrgDataManager mDataManager;
    /**
     * The level currently on screen. Both fields stay null until the first load, so that first
     * level is never pushed onto the stack.
     */
    private OrgNodeInfo mCurrentParent;
    private List<OrgNodeInfo> mCurrentNodes;

    private Selector mSelector;

    public CustomerPresenterImpl(Context context, Selector selector) {
        mContext = context;
        mSelector = selector;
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
        // With the container set to null, register must run again before any new load can add its
        // subscription.
        mDisposables = null;
    }

    @Override
    public void getCusomerInfo(OrgNodeInfo info) {
        // Nodes without an id are ignored, so no request or view update happens.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return;
        }
        if (info.isCompanyNode()) {
            getCompanyStaff(info);
        }else {
            getCustomerBranch(info);
        }
    }

    /**
     * 需要上传部门编号
     * @param info
     */
    private void getCustomerBranch(OrgNodeInfo info) {
        // The node's own id is sent as the company id; getCompanyStaff sends the root id instead.
        String companyId = info.getId();
        Disposable disposable = ContactsManager.getInstance().getCustomerBranch(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (response.isSussess()) {
                    ServerOrgNode data = response.getData();
                    if (data != null) {
                        List<OrgNodeInfo> list = DataConvertFactory.convertCustomer(data);
                        // enterLevel runs before the view update so the previous level is saved
                        // before this list becomes current.
                        enterLevel(info, list);
                        mView.updateOrgNodes(list);
                        // The response also carries the path to this node, which is stored on the
                        // node before the view shows it as the parent.
                        info.setParentPath(DataConvertFactory.convertPath(data));
                        mView.updateParentOrg(info);
                    }
                } else {
                    mView.showError(response.getMessage());
                }
            }, e -> {
                XLog.e(e);
                mView.showNoNet();
            });

        mDisposables.add(disposable);
    }

    private void getCompanyStaff(OrgNodeInfo info) {
        // Staff are requested by the node's root id, and the same id is used below for the path
        // entry.
        String companyId = info.getRootId();
        Disposable disposable = ContactsManager.getInstance().getCustomerCompanyStaff(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (response.isSussess()) {
                    ServerOrgNode data = response.getData();
                    if (data != null) {
                        List<StaffListBean> list = data.getList();
                        //公司和人在一起
                        List<OrgNodeInfo> res;
                        // Staff entries are labelled with the name of the first org node in the
                        // response, or with an empty string when the node list is empty.
                        if (!CollectionUtils.listIsEmpty(data.getNodeList())) {
                            res = DataConvertFactory.convert2Staff(list, data.getNodeList().get(0).getOrgName());
                        }else {
                            res = DataConvertFactory.convert2Staff(list, "");
                        }
                        enterLevel(info, res);
                        mView.updateOrgNodes(res);
                        // Instead of replacing the parent, a single path entry with the root id
                        // and this node's name is added to the view's path.
                        OrgNodeInfo.Path path = new OrgNodeInfo.Path();
                        path.setId(companyId);
                        path.setName(info.getName());
                        mView.addParentData(path);
                    }
                } else {
                    mView.showError(response.getMessage());
                }
            }, e -> {
                XLog.e(e);
                mView.showNoNet();
            });
        mDisposables.add(disposable);
    }

    @Override
    public void gotoUpNode() {
        // Restores the saved level both as current state and on screen, so a later enterLevel
        // pushes it again.
        Pair<OrgNodeInfo, List<OrgNodeInfo>> pair = mDataManager.pop();
        if (pair != null) {
            mCurrentParent = pair.first;
            mCurrentNodes = pair.second;
            mView.updateParentOrg(pair.first);
            mView.updateOrgNodes(pair.second);
        }else {
            mView.finish();
        }
    }

    @Override
    public void syncSelect() {
        // The count comes from the shared SelectManager, so selections held there from elsewhere
        // are included.
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public boolean selected(OrgNodeInfo info) {
        // Only type 3 items with a user id are checked, and a selection is matched by a SelectUser
        // that carries just the user id.
        if (info != null && info.getItemType() == 3 && !TextUtils.isEmpty(info.getUserId())) {
            SelectUser user = new SelectUser();
            user.setUserId(info.getUserId());
            return SelectManager.selected(user);
        }
        return false;
    }

    @Override
    public boolean overLimit() {
        // The check is >=, so with a maximum of 10 it becomes true once the 10th user is selected
        // and stays true above that.
        return getSelectCount() >= mSelector.getMaxMembers();
    }

    private int getSelectCount() {
        return SelectManager.getSelects().size();
    }

    @Override
    public void select(OrgNodeInfo info) {
        if (info != null && info.getItemType() == 3 && !TextUtils.isEmpty(info.getUserId())) {
            SelectUser user = new SelectUser();
            user.setUserId(info.getUserId());
            //这里需要补齐头像、ADname、imNo
            user.setAvatar(info.getAvatar());
            // The display name is the result of PetNameUtils.showName on the pet name and name,
            // falling back to the user name when that result is empty.
            String showName = PetNameUtils.showName(info.getPetName(), info.getName());
            user.setAdName(TextUtils.isEmpty(showName) ? info.getUserName() : showName);
            user.setEmail(info.getEmail());
            user.setImNo(UserTypeUtil.toImId(info.getUserId(), 1));
            user.setCanChat(info.getCanCommunication() == 1);
            user.setCnName(info.getName());
            user.setDepartment(info.getCorpName());
            user.setEmpId(info.getEmpNo());
            user.setOrgName(info.getOrgName());
            // Every user picked here is marked as an outsider and carries the customer's corp name
            // as its department.
            user.setOutsider(true);
            // In single-select mode the earlier selection is released before adding, and the whole
            // view is refreshed rather than only the count.
            if (mSelector.isSingleSelect()) {//单选需要刷新一下
                SelectManager.release();
                SelectManager.addSelect(user);
                mView.refresh();
            }else {
                SelectManager.addSelect(user);
            }
            // Both branches end by pushing the new selected total to the view.
            syncSelect();
        }
    }

    @Override
    public void removeSelect(OrgNodeInfo info) {
        if (info != null && info.getItemType() == 3 && !TextUtils.isEmpty(info.getUserId())) {
            SelectUser user = new SelectUser();
            user.setUserId(info.getUserId());
            SelectManager.removeSelect(user);
            syncSelect();
        }
    }

    @Override
    public boolean canSelect(OrgNodeInfo info) {
        // An item is selectable when SelectManager allows it, but the logged-in user only if the
        // Selector permits selecting oneself. Items that are not type 3 or lack a user id are
        // never selectable.
        if (info != null && info.getItemType() == 3 && !TextUtils.isEmpty(info.getUserId())) {
            SelectUser user = new SelectUser();
            user.setUserId(info.getUserId());
            if (SelectManager.canSelect(user)) {
                if (isMe(info.getUserId())) {
                    return mSelector.isCanSelectMe();
                }
                return true;
            }
        }
        return false;
    }

    private boolean isMe(String user) {
        if (TextUtils.isEmpty(user)) {
            return false;
        }
        // The ids are compared without regard to case against the logged-in user's id.
        return CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(user);
    }

    private void push(Pair<OrgNodeInfo, List<OrgNodeInfo>> pair) {
        mDataManager.push(pair);
    }

    /**
     * Saves the outgoing level on the stack, if there is one, then makes the given parent and
     * nodes current.
     */
    private void enterLevel(OrgNodeInfo parent, List<OrgNodeInfo> nodes) {
        if (mCurrentNodes != null) {
            push(new Pair<>(mCurrentParent, mCurrentNodes));
        }
        mCurrentParent = parent;
        mCurrentNodes = nodes;
    }
}
