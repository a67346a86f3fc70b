/*
 * Holds the state of the group-creation screen and creates the group through the IM proxy.
 * syncData builds the member list in this order: the logged-in user, then any user passed in, then
 * the users checked in SelectManager. From that list it derives the group type and the outsider
 * flag. createGroup sends that list's user ids and the current type to IMGroupProxy and tracks the
 * result as an analytics event. On success it syncs the group info and then fetches the members,
 * and only after that fetch succeeds does it post the new group id on the create-success event.
 */
package com.jallaza.im.ui.group.vvm.create;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.event.Event;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupCreateViewModel extends AndroidViewModel {

    public static final String TAG = "GroupCreateViewModel";
    /**
     * Type each new model starts with; syncData may later move it to the outside type.
     */
    private static final int DEFAULT_TYPE = Contants.GROUP_TYPE_INSIDE;

    /**
     * Values posted to mShowFragment to choose which page the host shows; every click on the
     * type-select page posts CREATE_FRAGMENT.
     */
    public final static int CREATE_FRAGMENT = 0;
    public final static int TYPE_SELECT_FRAGMENT = 1;

    private MutableLiveData<Integer> mShowFragment=new MutableLiveData<>();

    private MutableLiveData<List<SelectUser>> mGroupMember = new MutableLiveData<>();
    private MutableLiveData<String> mGroupName = new MutableLiveData<>();
    private MutableLiveData<Integer> mGroupType = new MutableLiveData<>();
    private MutableLiveData<Boolean> mHasOutsideMember=new MutableLiveData<>();
    private MutableLiveData<Event<String>> mCreateSuccessEvent = new MutableLiveData<>();
    /**
     * When observed, this fills the group_member_count resource with the list size on each
     * mGroupMember change, so a three-entry list formats the string with 3.
     */
    public LiveData<String> memberCountDesc=Transformations.map(mGroupMember,members-> String.format(getApplication().getResources().getString(R.string.group_member_count),members.size()));
    /**
     * Deduplicates the checked users; it is cleared and refilled by each syncData call and handed
     * out by getSelectSet.
     */
    private HashSet<SelectUser> mSelectSet = new HashSet<>();

    public GroupCreateViewModel(Application application) {
        super(application);
        mGroupType.setValue(DEFAULT_TYPE);
        mHasOutsideMember.setValue(false);
    }

    /**
     * Rebuilds the member list from scratch. The self entry is marked same-corp, so it never
     * counts as an outside member.
     */
    public void syncData(SelectUser selectUser){
        List<SelectUser> selectUsers = new ArrayList<>();
        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
        SelectUser self = new SelectUser();
        self.setAvatar(userInfo.getAvatar());
        self.setImNo(userInfo.getImNo());
        self.setUserId(UserTypeUtil.toUserId(userInfo.getImNo()));
        self.setSameCrop(true);
        selectUsers.add(self);
        if (selectUser != null) {
            selectUsers.add(selectUser);
        }
        // Clearing first drops users that were unchecked since the last call.
        mSelectSet.clear();
        Set<SelectUser> users=SelectManager.checkedSelects();
        // One checked outsider is enough to force the outside type, even if the type was inside
        // before.
        for(SelectUser user:users){
            if(user.isOutsider()){
                getGroupType().setValue(Contants.GROUP_TYPE_OUTSIDE);
                break;
            }
        }
        mSelectSet.addAll(users);
        // Entries after self and the passed user come from a HashSet, so their order is not fixed.
        selectUsers.addAll(mSelectSet);
        mGroupMember.setValue(selectUsers);
        boolean hasOutsideMember=false;
        // Unlike the loop above, this tests isSameCrop across the whole list, including the passed
        // user.
        for(SelectUser user:selectUsers) {
            if(!user.isSameCrop()){
                hasOutsideMember=true;
                break;
            }
        }
        mHasOutsideMember.setValue(hasOutsideMember);
        // Only an inside type is changed here, so an outside choice is kept even when every member
        // is same-corp. For example, inside plus one non-same-corp member becomes outside.
        if(mGroupType.getValue()==Contants.GROUP_TYPE_INSIDE){
            mGroupType.setValue(hasOutsideMember?Contants.GROUP_TYPE_OUTSIDE:Contants.GROUP_TYPE_INSIDE);
        }
    }

    /**
     * When the IM login check fails, this tracks a failed result and shows a toast without calling
     * the proxy. Otherwise it shows a loading dialog that one of the callbacks dismisses.
     */
    public void createGroup(Context context,String groupName) {
        Map<String,Object> params=new HashMap<>();
        params.put("group_name",groupName);
        // The type is logged as one of two labels: the first for the inside type, the second for
        // any other value.
        params.put("group_type",mGroupType.getValue()==Contants.GROUP_TYPE_INSIDE?"内部":"外部");
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            List<String> groupMember = new ArrayList<>();
            // mGroupMember must already be set by syncData; entries whose user id equals the
            // account id are left out of the request.
            for (SelectUser selectUser : mGroupMember.getValue()) {
                if (selectUser.getUserId().equals(CommonHelper.getLoginConfig().getmUserInfo().getId()))
                    continue;
                groupMember.add(selectUser.getUserId());
            }
            DialogUtils.getInstants().showLoadingDialog(context, "", false);
            // The same params map is captured here and filled with the result fields before it is
            // tracked in either callback.
            IMGroupProxy.getIntance().createGroup(groupMember, mGroupType.getValue(), groupName, new IMGroupProxy.GroupCallBack<String>() {
                @Override
                public void onError(int code, String message) {
                    params.put("is_success",false);
                    // 202: network not available
                    if (code == 202) {
                        params.put("failure_reason",context.getString(R.string.config_network_error));
                        Toast.makeText(context, context.getString(R.string.config_network_error), Toast.LENGTH_LONG).show();
                    } else {
                        params.put("failure_reason",message);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                    DialogUtils.getInstants().dismiss();
                    EventTrace.track("create_group_result",params);
                }

                @Override
                public void onSuccess(String s) {
                    params.put("is_success",true);
                    EventTrace.track("create_group_result",params);
                    // Tracking happens before the sync calls, and the dialog is dismissed right
                    // after both calls return.
                    syncGroup(context, s);
                    syncGroupMembers(context, s);
                    DialogUtils.getInstants().dismiss();
                }
            });
        } else {
            // Not being logged in is reported with the same network-error reason and toast as
            // error code 202.
            params.put("is_success",false);
            params.put("failure_reason",context.getString(R.string.config_network_error));
            EventTrace.track("create_group_result",params);
            Toast.makeText(context, R.string.config_network_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Delegates the sync to GroupUserCase with the group id from createGroup's success callback.
     */
    private void syncGroup(Context context, String groupId) {
        //获取并更新当前进群
        new  GroupUserCase().syncGroupInfo(groupId);
    }

    private void syncGroupMembers(Context context, String groupId) {
        // A failure here is only logged, so the create-success event is not posted for that group.
        IMGroupProxy.getIntance().getGroupMembers(groupId, new IMGroupProxy.GroupCallBack<List<GroupMember>>() {
            @Override
            public void onError(int code, String message) {
                XLog.e(TAG, "code:" + code + "message:" + message);
            }

            @Override
            public void onSuccess(List<GroupMember> groupMembers) {
                // The insert stream is subscribed with no handlers, and the group id is then
                // wrapped in an Event for the observers.
                new GroupMemberUserCase().insertGroupMembersFromSdkRx(groupMembers).subscribe();
                mCreateSuccessEvent.setValue(new Event<>(groupId));
            }
        });
    }

    /**
     * Returned as mutable so the type-select page can write the chosen type directly.
     */
    public MutableLiveData<Integer> getGroupType() {
        return mGroupType;
    }

    public MutableLiveData<List<SelectUser>> getGroupMember() {
        return mGroupMember;
    }

    public MutableLiveData<Integer> getShowFragment() {
        return mShowFragment;
    }

    /**
     * Returns the live set rather than a copy, so callers see and can change the model's state.
     */
    public HashSet<SelectUser> getSelectSet() {
        return mSelectSet;
    }

    /**
     * Carries the new group id once its members have been fetched.
     */
    public MutableLiveData<Event<String>> getCreateSuccessEvent() {
        return mCreateSuccessEvent;
    }

    public MutableLiveData<String> getGroupName() {
        return mGroupName;
    }

    public MutableLiveData<Boolean> getHasOutsideMember() {
        return mHasOutsideMember;
    }
}
