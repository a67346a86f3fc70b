/*
 * Runs the group-member picker. It syncs members from the remote source into local storage, loads
 * the local members, and fetches their user details while skipping the preselected users. It also
 * passes picks to the shared selection kept by GroupSelectorUsercase. Call register first, because
 * it creates the use case and the disposable container; unregister clears pending streams and
 * drops the view, context and use case. Every subscription made here goes into one
 * CompositeDisposable, so a single clear ends them all.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.ui.group.model.Contact;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupSelectorUsercase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberSelectPresenterImpl implements GroupMemberSelectPresenter {
    private static final String TAG = "GroupMemberSelectPresenterImpl";
    private GroupMemberSelectView mView;
    private Context mContext;

    private GroupMemberUserCase mMemberUserCase;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Stays 0 until setLimitSize is called; this class only stores and returns it and never checks
     * selections against it.
     */
    private int mLimit;
    /**
     * Users who are already chosen and cannot be removed; getGroupMember skips them when fetching
     * user details. It is null until setSelectedUsers runs.
     */
    private List<String> mSelectedUserIds;

    public GroupMemberSelectPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void register(GroupMemberSelectView view) {
        mView = view;
        mMemberUserCase = new GroupMemberUserCase();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(GroupMemberSelectView iView) {
        mCompositeDisposable.clear();
        mMemberUserCase = null;
        mView = null;
        mContext = null;
    }

    @Override
    public void setSelectedUsers(List<String> selectedUserIds) {
        // A null argument becomes an empty list, meaning nothing is preselected. A non-null list
        // is kept by reference, so later changes the caller makes to it are seen here.
        if (selectedUserIds == null) {
            mSelectedUserIds = new ArrayList<>();
        } else {
            mSelectedUserIds = selectedUserIds;
        }
    }

    @Override
    public void setLimitSize(int limit) {
        mLimit = limit;
    }

    @Override
    public int getLimitSize() {
        return mLimit;
    }

    @Override
    public void showManagerLimit() {
        // Shows the limit-reached text through the view's error channel.
        mView.showError(mContext.getString(R.string.group_member_max));
    }

    @Override
    public void syncGroupMemberRx(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The use case emits a pair of a success flag and a member list. Only a successful sync is
        // written to local storage, and errors are only logged.
        Disposable d = mMemberUserCase.syncGroupMemberRx(groupId)
                .subscribe(result -> {
                    List<GroupMember> groupMembers = result.second;
                    if (result.first) {
                        insertMembers(groupMembers);
                    }
                }, XLog::e);
        mCompositeDisposable.add(d);
    }

    private void insertMembers(List<GroupMember> groupMembers) {
        if (groupMembers == null) {
            return;
        }
        // The insert count is only logged; the view is not notified here.
        Disposable disposable = mMemberUserCase.insertGroupMembersFromSdkRx(groupMembers)
                .subscribe(insert -> {
                    XLog.i(TAG, "groupMember insert:" + insert);
                }, throwable -> {
                    XLog.e(TAG, throwable);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getGroupMember(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Loads local members on an io thread and turns their accounts into user ids. It drops the
        // preselected ids and fetches user details. Then, on another io thread, it reads the
        // members again by group id and hands both results to the view on the main thread.
        Disposable disposable = mMemberUserCase.getGroupMemberAsy(groupId)
                .subscribeOn(Schedulers.io("GMSPI-ggm1"))
                .flatMap(groupMemberList -> {
                    List<String> userIds = getUserIds(groupMemberList);
                    if (userIds != null && !userIds.isEmpty()) {
                        List<String> removeList = new ArrayList<>();
                        // Example: members A, B, C with B preselected means details are fetched
                        // for A and C only. The member list given to the view comes from a
                        // separate lookup and is not filtered here.
                        if (mSelectedUserIds != null && !mSelectedUserIds.isEmpty()) {
                            for (String userId : userIds) {
                                if (mSelectedUserIds.contains(userId)) {
                                    removeList.add(userId);
                                }
                            }
                        }
                        userIds.removeAll(removeList);
                    }
                    return UserManager.getInstance().getUsers(userIds).toFlowable();
                })
                .observeOn(Schedulers.io("GMSPI-ggm2"))
                .map(userInfos -> new Pair<>(userInfos, mMemberUserCase.getGroupMembersById(groupId)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Keys the details by each user's IM number; a later entry with the same
                    // number replaces an earlier one.
                    Map<String, UserInfo> userInfoMap = new HashMap<>();
                    for (UserInfo userInfo : result.first) {
                        userInfoMap.put(userInfo.getImNo(), userInfo);
                    }
                    mView.setUserInfos(userInfoMap, result.second);
                });
        mCompositeDisposable.add(disposable);
    }

    private List<String> getUserIds(List<GroupMember> groupMemberList) {
        // Null or empty input yields a new empty list, never null, so the caller can remove items
        // from it.
        if (groupMemberList == null || groupMemberList.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> userIds = new ArrayList<>();
        for (GroupMember gm : groupMemberList) {
            String imId = gm.getAccount();
            // Accounts that UserTypeUtil rejects are logged and skipped, so the result can be
            // shorter than the input; accepted accounts are converted to user ids.
            if (UserTypeUtil.isGeelyUser(imId)) {
                userIds.add(UserTypeUtil.toUserId(imId));
            } else {
                XLog.w(TAG, "错误的imId" + imId);
            }
        }
        return userIds;
    }

    @Override
    public boolean isSelect(Contact c) {
        // The selection lives in GroupSelectorUsercase, reached through static calls, not in this
        // presenter; the check relies on Contact equality.
        return GroupSelectorUsercase.getSelectes().contains(c);
    }

    @Override
    public void select(Contact c) {
        // Updates the shared selection before notifying the view, so the view reads the new count.
        GroupSelectorUsercase.select(c);
        mView.onSelectCntChged();
    }

    @Override
    public void remove(Contact c) {
        GroupSelectorUsercase.remove(c);
        mView.onSelectCntChged();
    }

}
