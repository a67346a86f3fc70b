/*
 * Drives the group-notice screen. register creates the use cases and starts watching member
 * changes. initGroup loads the group, works out the current user's role and parses the notice from
 * the group's domain JSON. modifyGroupDeclare sends a new notice when the role allows it.
 * mIsNormal is the shared permission flag: initGroup and the member monitor write it, and
 * isNormalMember and modifyGroupDeclare read it. All subscriptions go into one CompositeDisposable
 * that unregister clears, and register must run before initGroup because it creates the use cases.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.GroupMemberMonitor;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.chatting.model.GroupDeclare;
import com.jallaza.im.ui.chatting.model.GroupDeclareModifier;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.UrlUtil;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GroupDeclarePresenterImpl implements GroupDeclarePresenter {

    private final String TAG = "GroupDeclarePresenterImpl";
    /**
     * Starts true, so the user cannot edit until initGroup or the monitor reports a role other
     * than MEMBER.
     */
    private boolean mIsNormal = true; //是否普通群成员
    private Group mGroup;
    private GroupDeclareView mView;
    private GroupUserCase mGroupUserCase;
    private GroupMemberUserCase mGroupMemberUserCase;
    /**
     * Holds every subscription so that unregister can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void register(GroupDeclareView view) {
        this.mView = view;
        this.mGroupUserCase = new GroupUserCase();
        this.mGroupMemberUserCase = new GroupMemberUserCase();
        // Started here so role changes are caught even before initGroup finishes; changes are
        // ignored until mGroup is set.
        registerGroupMembers();

    }

    @Override
    public void unregister(GroupDeclareView view) {
        // Only disposes the subscriptions; mView and mGroup stay set.
        compositeDisposable.clear();
    }

    @Override
    public void initGroup(String groupId) {
        Disposable disposable = mGroupUserCase.getGroupByIdRx(groupId)
                .observeOn(Schedulers.io("GDPI-init"))
                .doOnNext(group -> {
                    // The role lookup runs on an io thread before the group reaches the main
                    // thread, so mIsNormal is settled before the view is initialised.
                    String imNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
                    GroupMember groupMember = mGroupMemberUserCase.getGroupMember(groupId,
                            imNo);

                    //判断是否为普通成员
                    if (groupMember != null) {
                        // Roles are compared by ordinal: only a role equal to
                        // Role.MEMBER.ordinal() counts as normal.
                        if (groupMember.getRole() == Role.MEMBER.ordinal()) {
                            mIsNormal = true;
                        } else {
                            mIsNormal = false;
                        }
                    } else {
                        // A user with no member record in this group counts as a normal member.
                        mIsNormal = true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    this.mGroup = group;
                    // The notice is stored as JSON in the group's domain field. If it parses to
                    // null, the view is initialised with no notice, no modifier and time 0.
                    GroupDeclare groupDeclare = JsonUtils.fromJson(group.getGroupDomain(), GroupDeclare.class);
                    if (groupDeclare != null) {
                        GroupDeclareModifier modifier = new GroupDeclareModifier();
                        // This first modifier has only the creator's name taken from the notice;
                        // updateUser may later send one with the profile name and avatar.
                        modifier.setName(groupDeclare.getCreateName());

                        long createTime = groupDeclare.getCreateTime();

                        updateUser(groupDeclare.getCreateBy());
                        mView.initView(groupDeclare.getNotice(), modifier, createTime);

                    } else {
                        mView.initView(null, null, 0);
                    }

                }, throwable -> {
                    // Errors are only logged, and the view is not initialised.
                    XLog.e(TAG, throwable);
                });
        compositeDisposable.add(disposable);
    }

    private void updateUser(String createBy) {

        Disposable disposable = UserManager.getInstance()
                .getUserByImNoAsy(createBy)
                .compose(TbRxUtils.singleSchedulers("GDPI-update"))
                .subscribe(userInfo -> {
                    // The view is updated only when the user, the display name and the avatar are
                    // all present; otherwise the name from the notice stays.
                    if (userInfo != null && userInfo.getDisplayName() != null && userInfo.getAvatar() != null) {
                        GroupDeclareModifier modifier = new GroupDeclareModifier();
                        modifier.setName(userInfo.getDisplayName());
                        modifier.setAvatar(userInfo.getAvatar());
                        mView.updateModifier(modifier);
                    }
                });
        compositeDisposable.add(disposable);

    }

    @Override
    public boolean isNormalMember() {
        return mIsNormal;
    }


    private void registerGroupMembers() {
        Disposable disposable = GroupMemberMonitor.getInstance()
                .getGroupMembersDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Pair<GroupMemberMonitor.GroupMemberChangeType, List<GroupMember>> pair) -> {
                    List<GroupMember> groupMembers = pair.second;
                    // Read again for each batch, so it follows the login that is current when the
                    // change arrives.
                    String imNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
                    //判断是否为普通成员
                    for (GroupMember groupMember : groupMembers
                    ) {
                        // Only the current user's record in the loaded group changes the flag, and
                        // nothing changes before initGroup sets mGroup. If one batch holds several
                        // such records, the last one wins.
                        if (groupMember.getAccount().equals(imNo) && mGroup != null
                                && TextUtils.equals(mGroup.getGroupId(), groupMember.getGroupId())) {
                            mIsNormal = groupMember.getRole() == Role.MEMBER.ordinal() ? true : false;
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }


    @Override
    public void openURL(Context mContext, String content) {
        // The Context argument is not used. The content is normalised by UrlUtil.handleURL and
        // passed to WebRouter.toX5Web.
        WebRouter
                .toX5Web(UrlUtil.handleURL(content));
    }

    @Override
    public void modifyGroupDeclare(String currentAccount, String content) {
        // Editing needs a loaded group that the user has joined (getJoined() not 0) and a role
        // other than MEMBER. Otherwise the view shows a no-permission error and finishes.
        if (mGroup != null && mGroup.getJoined() != 0 && !mIsNormal) {
            Disposable disposable = IMGroupProxy.getIntance()
                    .setGroupNotice(mGroup.getGroupId(), content)
                    .map(GroupResult -> GroupResult)
                    .compose(TbRxUtils.singleSchedulers("GDPI-modify"))
                    .subscribe(GroupResult -> {
                        // On success the local group notice is updated from the returned data, and
                        // then the screen closes.
                        if (GroupResult.isSuccess()) {
                            sendAllMessage(currentAccount, content);
                            mGroupUserCase.updateGroupNotice(currentAccount, GroupResult.getData());
                            mView.finish();
                        } else {
                            // On failure the screen stays open, and the result code is appended to
                            // the message; for example, code 5 gives the fail text followed by "
                            // 5".
                            mView.showError(mView.getAPPContext().getResources().getString(R.string.group_declare_fail)
                                    + " " + GroupResult.getCode());
                        }
                    }, e -> {
                        // A thrown error is only logged; the screen stays open.
                        XLog.e(TAG, e);
                    });
            compositeDisposable.add(disposable);

        } else {
            mView.showError(mView.getAPPContext().getResources().getString(R.string.forward_not_right));
            mView.finish();

        }

    }

    private void sendAllMessage(String currentAccount, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String aitAll = mView.getAPPContext().getResources().getString(R.string.group_member_all);
        UserInfo info = new UserInfo();
        info.setImNo(currentAccount);
        info.setDisplayName(mView.getAPPContext().getResources().getString(R.string.group_member_all));
        List<UserInfo> aitList = new ArrayList<>();
        aitList.add(info);

    }

    @Override
    public Group getGroup() {
        // Null until the result of initGroup has reached the main thread.
        return mGroup;
    }
}
