/*
 * Adapts IM group data into the Peldetor group and member types, registered under the
 * /im/PeldetorIMService route. init creates the two use-case objects that getGroupMembers,
 * getGroup and isGroupMember call into, while getEventGroups goes to IMGroupProxy directly.
 * Records are mapped field by field, with groups passing through the shared from converter. Each
 * method returns an Rx stream, and the mapping runs as items are emitted.
 */
package com.jallaza.im.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.api.PeldetorGroup;
import com.api.PeldetorGroupMember;
import com.api.PeldetorIMService;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.helper.CommonHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts group data from the IM use cases into Peldetor types. init must run first, otherwise the
 * use case fields are null and every call fails.
 */
@Route(path = "/im/PeldetorIMService")
public class PeldetorIMServiceImpl implements PeldetorIMService {

    public static final String TAG = "PeldetorIMServiceImpl";

    /**
     * Shared by getGroupMembers and isGroupMember; mGroupUserCase below serves only getGroup.
     */
    private GroupMemberUserCase memberUserCase;
    private GroupUserCase mGroupUserCase;

    public void init(Context context) {
        memberUserCase = new GroupMemberUserCase();
        mGroupUserCase = new GroupUserCase();
    }

    /**
     * Maps each GroupMember to a PeldetorGroupMember: display name becomes name, tel becomes phone,
     * and the account goes through UserTypeUtil.toUserId. An empty list maps to an empty list.
     */
    public Flowable<List<PeldetorGroupMember>> getGroupMembers(String groupId) {
        // getGroupMemberRx is called right away, and the conversion below runs once per emitted
        // list, so each member list from the use case yields a freshly built result list.
        return memberUserCase.getGroupMemberRx(groupId)
                .map(data -> {
                    List<PeldetorGroupMember> groupMembers = new ArrayList<>();
                    for (GroupMember datum : data) {
                        PeldetorGroupMember groupMember = new PeldetorGroupMember();
                        groupMember.setGroupId(datum.getGroupId());
                        groupMember.setMail(datum.getMail());
                        groupMember.setName(datum.getDisplayName());
                        groupMember.setSex(datum.getSex());
                        groupMember.setPhone(datum.getTel());
                        groupMember.setRole(datum.getRole());
                        groupMember.setUserId(UserTypeUtil.toUserId(datum.getAccount()));
                        groupMembers.add(groupMember);
                    }
                    return groupMembers;
                });
    }

    public Observable<PeldetorGroup> getGroup(String groupId) {
        // The lookup runs inside the create block, so getGroupById executes on the subscribing
        // thread at subscription time. Anything thrown there, including while converting a null
        // group in from, reaches the subscriber as onError rather than escaping getGroup.
        return Observable.create(emitter -> {
            emitter.onNext(from(mGroupUserCase.getGroupById(groupId)));
            emitter.onComplete();
        });
    }

    /**
     * The user's event groups, fetched from the server and converted like getGroup.
     */
    @Override
    public Observable<List<PeldetorGroup>> getEventGroups() {
        // getIntance is the proxy's accessor as named; each emitted group list is converted with
        // from in server order.
        return IMGroupProxy.getIntance().getEventGroups()
                .map(groups -> {
                    List<PeldetorGroup> peldetorGroups = new ArrayList<>();
                    for (Group group : groups) {
                        peldetorGroups.add(from(group));
                    }
                    return peldetorGroups;
                });
    }

    public Single<Boolean> isGroupMember(String groupId) {
        // The logged-in user's IM number is read when isGroupMember is called, not when the
        // returned Single is subscribed.
        String account = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        return memberUserCase.isGroupMember(groupId, account);
    }


    private PeldetorGroup from(Group group) {
        PeldetorGroup peldetorGroup = new PeldetorGroup();
        peldetorGroup.setAvatar(group.getAvatar());
        peldetorGroup.setGroupId(group.getGroupId());

        String name = group.getGroupName();
        // Example: groupName "" and tempName "A, B" give "A, B"; a null groupName falls back the
        // same way, and a non-empty groupName always wins.
        if (TextUtils.isEmpty(name)) {
            name = group.getTempName();
        }
        peldetorGroup.setGroupName(name);
        peldetorGroup.setCreateDate(group.getGroupCreateDate());
        return peldetorGroup;
    }
}
