/*
 * Loads a group's members for a picker, can remove the signed-in user, and filters members by a
 * search key on display name or pet name. It also forwards user-info updates to the view. The
 * user-info listener is subscribed in the constructor, before any view is registered, and lives
 * until unregister clears the container. setSelector must be called before getGroupMembers, which
 * reads isIncludeMe from the selector.
 */
package com.jallaza.im.ui.group.presenter;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserInfoMonitor;
import com.peldetor.im.user.UserManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MemberSelectPresenterImpl implements MemberSelectPresenter {
    private static final String TAG = "MemberSelectPresenterImpl";
    private MemberSelectPresenter.View mView;
    private GroupMemberSelector mSelector;
    private GroupMemberUserCase mGroupMemberUserCase;
    private CompositeDisposable mCompositeDisposable;
    /**
     * The last member list delivered, kept so search can filter it again without reloading.
     */
    private List<GroupMember> mMembeers;
    /**
     * The current search key; null or empty means no filtering. It persists across reloads, so a
     * newly loaded list is filtered by it too.
     */
    private String searchKey;
    public MemberSelectPresenterImpl() {
        BaseApplication.getInstance();
        mGroupMemberUserCase = new GroupMemberUserCase();
        mCompositeDisposable = new CompositeDisposable();
        // Forwards only UPDATE events to the view.
        Disposable disposable = UserInfoMonitor.getInstance().getUserInfoMonitor()
                .compose(TbRxUtils.observableSchedulers("MSPI-slct1"))
                .subscribe(pair -> {
                    if (pair.first == UserInfoMonitor.UserInfoType.UPDATE) {
                        mView.updateUserInfo(pair.second);
                    }
                }, throwable -> {
                    XLog.e(TAG, "MemberSelectPresenter UserInfoMonitor err:" + throwable);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setSelector(GroupMemberSelector selector) {
        mSelector = selector;
    }

    @Override
    public void getGroupMembers(String groupId) {
        // Each emission replaces mMembeers and refreshes the view through filter, so an active
        // search key still applies.
        Disposable disposable = mGroupMemberUserCase.getGroupMemberRx(groupId)
                .compose(TbRxUtils.flowSchedulers("MSPI-slct2"))
                .subscribe(members -> {
                    //排除我自己
                    if (!mSelector.isIncludeMe()) {
                        Iterator<GroupMember> ite = members.iterator();
                        while (ite.hasNext()) {
                            GroupMember member = ite.next();
                            // Compares each account with the signed-in user's IM number. It stops
                            // at the first match, so at most one entry is removed, directly from
                            // the emitted list.
                            String userImNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
                            String account = member.getAccount();
                            if (TextUtils.equals(account, userImNo)) {
                                ite.remove();
                                break;
                            }
                        }
                        mMembeers = members;
                        mView.updateGroupMembers(filter(members));
                    } else {
                        mMembeers = members;
                        mView.updateGroupMembers(filter(members));
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void singleSelect(GroupMember groupMember) {
        mView.resultFinish();
    }

    @Override
    public void selectCount(int count) {
        mView.updateSelectCount(count);
    }

    @Override
    public void search(String searchKey) {
        this.searchKey = searchKey;
        // Filters the cached list with the new key; before any load mMembeers is null, so the view
        // gets an empty list.
        mView.updateGroupMembers(filter(mMembeers));
    }

    private List<GroupMember> filter(List<GroupMember> members) {
        if (members == null) {
            return Collections.emptyList();
        }
        // With no key the same list object is returned, not a copy.
        if (TextUtils.isEmpty(searchKey)) {
            return members;
        }
        List<GroupMember> groupMembers = new ArrayList<>();
        for (GroupMember gm : members) {
            UserInfo userInfo = UserManager.getInstance().getUserByImNo(gm.getAccount());
            // A member matches only when its cached user info exists and the key appears,
            // case-sensitively, in a non-empty display name or pet name. For example, key "an"
            // matches "Jane" but not "ANNA". Members without cached info are dropped.
            if (userInfo != null &&
                    (!TextUtils.isEmpty(userInfo.getDisplayName()) && userInfo.getDisplayName().contains(searchKey) ||
                            !TextUtils.isEmpty(userInfo.getPetName()) && userInfo.getPetName().contains(searchKey))) {
                groupMembers.add(gm);
            }
        }
        return groupMembers;
    }

    @Override
    public void register(MemberSelectPresenter.View view) {
        mView = view;
    }

    @Override
    public void unregister(MemberSelectPresenter.View view) {
        mView = null;
        // Clearing keeps the container usable, but the user-info listener from the constructor is
        // gone afterwards and a later register does not re-create it.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
