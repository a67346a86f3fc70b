/*
 * Backs a screen that lists a group's managers and changes member roles. register must run before
 * any other call, because it creates the use case and the CompositeDisposable that every later
 * call adds to. It also subscribes to the group-member database monitor, so any change batch for
 * the shown group reloads the manager list. Role changes go through the IM group proxy, and their
 * boolean results become success or error strings on the view. unregister clears all collected
 * subscriptions before dropping the view and the use case.
 */
package com.jallaza.im.ui.group.presenter;

import android.util.Pair;

import com.jallaza.im.R;
import com.jallaza.im.data.GroupMemberMonitor;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SetupGroupManagerPresenterImpl implements SetupGroupManagerPresenter {

    /**
     * Every result callback reads this view, and unregister sets it to null.
     */
    private SetupGroupManagerView mView;
    private GroupMemberUserCase groupMemberUserCase;
    private CompositeDisposable compositeDisposable;
    private static final String TAG = "SetupGroupManagerPresenterImpl";


    @Override
    public void register(SetupGroupManagerView mView) {
        this.mView = mView;
        groupMemberUserCase = new GroupMemberUserCase();
        compositeDisposable = new CompositeDisposable();
        // The monitor emits pairs of change type and changed members. They are observed on the
        // main thread because update calls into the view.
        Disposable disposable = GroupMemberMonitor.getInstance().getGroupMembersDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((t) -> update(t));
        compositeDisposable.add(disposable);
    }

    /**
     * An empty batch is ignored, and only the first member's group id is compared. For example, a
     * batch for "g1" while the view shows "g1" calls getManager("g1"), while a batch for "g2" does
     * nothing.
     */
    private void update(Pair<GroupMemberMonitor.GroupMemberChangeType, List<GroupMember>> pair) {
        GroupMemberMonitor.GroupMemberChangeType type = pair.first;
        List<GroupMember> members = pair.second;
        if (members.isEmpty()) {
            return;
        }
        if (mView.getGroupId().equals(members.get(0).getGroupId())) {
            getManager(mView.getGroupId());
        }

    }

    @Override
    public void unregister(SetupGroupManagerView view) {
        // Disposing the subscriptions first stops pending callbacks from reaching the view once it
        // is set to null below.
        compositeDisposable.clear();
        groupMemberUserCase = null;
        mView = null;
    }

    @Override
    public void getManager(String groupId) {
        // The use case already subscribes on io and observes on the main thread. The flowable
        // keeps emitting on each database change, so the list stays current until the
        // subscriptions are cleared.
        Disposable disposable = groupMemberUserCase.getGroupManagersByIdRx(groupId)
                .subscribe((groupMembers) -> {
                    mView.setManagerList(groupMembers);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getUserInfos(List<String> accounts) {
        // Looks up user records for the given accounts on the shared single schedulers and passes
        // the result to the adapter refresh.
        Disposable disposable = UserManager.getInstance().getUsers(accounts)
                .compose(TbRxUtils.singleSchedulers("SGMPI-gUsr"))
                .subscribe(contact1 -> mView.refreshAdapter(contact1));
        compositeDisposable.add(disposable);
    }

    @Override
    public void setGroupMemberRole(String groupId, String account, Role role) {
        // When IM is not logged in, no request is sent and a failure message is shown at once,
        // worded by the requested role.
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable disposable = IMGroupProxy.getIntance().modifyMemberRole(groupId, account, role)
                    .compose(TbRxUtils.singleSchedulers("SGMPI-r1"))
                    .subscribe(b -> {
                        // Demoting to MEMBER reports only failure, while promoting to MANAGER
                        // reports success or failure. Any other role shows nothing, and errors are
                        // only logged.
                        if (role == Role.MEMBER) {
                            if (!b) {
                                mView.showError(mView.getActivityContext().getString(R.string.group_member_cancel_manager_fail));
                            }
                        } else if (role == Role.MANAGER) {
                            if (b) {
                                mView.success(mView.getActivityContext().getString(R.string.group_member_set_manager_success));
                            } else {
                                mView.showError(mView.getActivityContext().getString(R.string.group_member_set_manager_fail));
                            }
                        }
                    }, e->XLog.e(TAG,e));
            compositeDisposable.add(disposable);
        } else {
            // 未登录IM时直接提示失败
            if (role == Role.MEMBER) {
                mView.showError(mView.getActivityContext().getString(R.string.group_member_cancel_manager_fail));
            } else {
                mView.showError(mView.getActivityContext().getString(R.string.group_member_set_manager_fail));
            }
        }

    }


    @Override
    public void setGroupMemberRole(String groupId, List<String> accounts, Role role) {
        // This batch variant sends all accounts in one request without a login check. It maps the
        // result to set-manager success or failure text whatever the role is.
        Disposable disposable = IMGroupProxy.getIntance().modifyMemberRole(groupId, accounts, role)
                .compose(TbRxUtils.singleSchedulers("SGMPI-role"))
                .subscribe((b) -> {
                    if (b) {
                        mView.success(mView.getActivityContext().getString(R.string.group_member_set_manager_success));
                    } else {
                        mView.showError(mView.getActivityContext().getString(R.string.group_member_set_manager_fail));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
