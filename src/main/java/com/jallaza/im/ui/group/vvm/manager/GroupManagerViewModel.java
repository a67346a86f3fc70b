/*
 * Holds the state and actions behind the group-management screen. The group pushed into mGroup by
 * getGroup is the source for the @-all and invite switch states. Each of these reads true only
 * when the group's field equals 1. Actions that need navigation or feedback post one-shot Event
 * values for the activity to observe. Network requests are subscribed on named IO schedulers and
 * deliver their results on the main thread. When a toggle request fails, the current group is set
 * again unchanged, so both derived values emit again and the switches return to the stored state.
 */
package com.jallaza.im.ui.group.vvm.manager;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.framework.core.retrofit.ErrorCodeUtil;
import com.briroza.platform.framework.event.Event;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : 群组管理viewmodel
 */
public class GroupManagerViewModel extends AndroidViewModel {
    public final static String TAG = "GroupManagerViewModel";

    /**
     * Set by the activity from the role in its intent, not from the loaded group.
     */
    private MutableLiveData<Boolean> mIsOwner = new MutableLiveData<>();
    private MutableLiveData<Event<Object>> mExchangeEvent =  new MutableLiveData<>();
    private MutableLiveData<Event<Object>> mSetmanagerEvent = new MutableLiveData<>();

    private MutableLiveData<Group> mGroup = new MutableLiveData<>();
    /**
     * Recomputed each time mGroup is set while observed; any field value other than 1 counts as
     * off, so 0 or 2 both give false.
     */
    private LiveData<Boolean> mAtAllToggle = Transformations.map(mGroup, g -> g.getAtAllToggle()==1);
    private LiveData<Boolean> mInviteToggle = Transformations.map(mGroup, g -> g.getInvitedToggle()==1);

    private MutableLiveData<Event<String>> mToastEvent = new MutableLiveData<>();
    private MutableLiveData<Event<Integer>> mToastResEvent = new MutableLiveData<>();
    private MutableLiveData<Event<Object>> mFinishEvent = new MutableLiveData<>();
    /**
     * Filled directly from the intent, independent of whether mGroup has finished loading.
     */
    private MutableLiveData<String> groupId = new MutableLiveData<>();

    /**
     * Holds the getGroup subscription and is cleared in onCleared.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public GroupManagerViewModel(@androidx.annotation.NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        mDisposables.clear();
        super.onCleared();
    }

    /**
     * Records the analytics event and signals the activity to open the member selector. The
     * ownership change itself happens later in modifyOwner.
     */
    public void exchangeEvent() {
        EventTrace.track("group_manage","group_manager_type","移交群主");
        mExchangeEvent.setValue(new Event<Object>(new Object()));
    }

    /**
     * Records the analytics event and signals the activity to open the manager-setup screen.
     */
    public void setmanager() {
        EventTrace.track("group_manage","group_manager_type","设置管理员");
        mSetmanagerEvent.setValue(new Event<Object>(new Object()));
    }

    public void modifyOwner() {
        // The selection is read into a local list before release() is called on the shared
        // manager. An empty list, or a null first entry, sends no request.
        List<SelectUser> selectedUsers = GroupMemberManager.getInstance().getSelecteds();
        GroupMemberManager.getInstance().release();
        if(selectedUsers.size()>0 && selectedUsers.get(0)!=null) {
            // The new owner is the first selected user's IM number, and the group id comes from
            // the loaded group.
            IMGroupProxy.getIntance().modifyGroupOwner(mGroup.getValue().getGroupId(),
                    selectedUsers.get(0).getImNo()).subscribeOn(Schedulers.io("GMVM-owner"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                                // On success the toast event is posted before the finish event,
                                // and the activity finishes after handling it.
                                if (r.isSuccess()) {
                                    mToastResEvent.setValue(new Event<>(R.string.group_member_transfer_success));
                                    mFinishEvent.setValue(new Event<Object>(new Object()));
                                } else {
                                    // A failed response shows the message mapped from its error
                                    // code, and the screen stays open.
                                    mToastEvent.setValue(new Event<String>(ErrorCodeUtil.getErrorMsg(getApplication(), r.getCode())));
                                }
                            }, e -> {
                                // Any thrown error is reported with the generic network-error
                                // string and logged.
                                mToastResEvent.setValue(new Event<>(R.string.config_network_error));
                                XLog.e(TAG, e);
                            }
                    );
        }
    }

    public void toggleAtAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("operate_content", "仅群主及群管理员可@ 所有人操作");
        // The operate_type label describes the action being taken: the first label when the switch
        // is off or not yet known, the second when it is on.
        map.put("operate_type", !Boolean.TRUE.equals(mAtAllToggle.getValue()) ? "打开" : "关闭");
        EventTrace.track("only_group_owner_admin_jurisdiction_operate", map);
        if (mGroup.getValue() != null) {
            // Requests the inverse of the current derived value, so a group whose at-all field is
            // 1 (true) sends false.
            IMGroupProxy.getIntance().toggleAtAll(mGroup.getValue().getGroupId(), !mAtAllToggle.getValue())
                    .subscribeOn(Schedulers.io("GMVM-at")).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                         if(r.isSuccess()) {
                             mToastResEvent.setValue(new Event<>(R.string.group_toggle_success));
                         } else {
                             mToastEvent.setValue(new Event<String>(ErrorCodeUtil.getErrorMsg(getApplication(), r.getCode())));
                             // Setting the same group again makes the map run again, which resets
                             // the switch the user already flipped.
                             mGroup.setValue(mGroup.getValue());
                         }
                     }, e -> {
                        mToastResEvent.setValue(new Event<>(R.string.config_network_error));
                        mGroup.setValue(mGroup.getValue());
                        XLog.e(TAG, e);
                    }
                );
        }
    }
    /**
     * Follows the same flow as toggleAtAll, but for the invite flag and its derived value.
     */
    public void toggleInvite() {
        Map<String, Object> map = new HashMap<>();
        map.put("operate_content", "仅群主及群管理员可添加群成员操作");
        map.put("operate_type", !Boolean.TRUE.equals(mInviteToggle.getValue())?"打开":"关闭");
        EventTrace.track("only_group_owner_admin_jurisdiction_operate", map);
        if (mGroup.getValue() != null) {
            IMGroupProxy.getIntance().toggleInvite(mGroup.getValue().getGroupId(), !mInviteToggle.getValue())
                    .subscribeOn(Schedulers.io("GMVM-invite")).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                                if(r.isSuccess()) {
                                    mToastResEvent.setValue(new Event<>(R.string.group_toggle_success));
                                } else {
                                    mToastEvent.setValue(new Event<String>(ErrorCodeUtil.getErrorMsg(getApplication(), r.getCode())));
                                    // Setting the unchanged group again sends the invite switch
                                    // back to the stored state.
                                    mGroup.setValue(mGroup.getValue());
                                }

                            }, e -> {
                                mToastResEvent.setValue(new Event<>(R.string.config_network_error));
                                mGroup.setValue(mGroup.getValue());
                                XLog.e(TAG, e);
                            }
                    );
        }
    }

    /**
     * Each group emitted by GroupUserCase is pushed into mGroup, which updates both switch states.
     * The subscription is kept so that onCleared can end it.
     */
    public void getGroup(Context context, String groupId) {
        mDisposables.add(new GroupUserCase().getGroupByIdRx(groupId)
                .subscribe(group -> mGroup.setValue(group)));
    }


    //群禁言
    public void setGroupSilence(){
        // Opens the silence screen with the application's base context and the id stored by
        // setGroupId.
        GroupSetSilenceActivity.start(getApplication().getBaseContext(), groupId.getValue());
    }

    public MutableLiveData<Boolean> getIsOwner() {
        return mIsOwner;
    }

    public MutableLiveData<Event<Object>> getExchangeEvent() {
        return mExchangeEvent;
    }

    public MutableLiveData<Event<Object>> getSetmanagerEvent() {
        return mSetmanagerEvent;
    }

    public MutableLiveData<Event<String>> getToastEvent() {
        return mToastEvent;
    }

    public MutableLiveData<Event<Integer>> getToastResEvent() {
        return mToastResEvent;
    }

    public MutableLiveData<Event<Object>> getFinishEvent() {
        return mFinishEvent;
    }

    public LiveData<Boolean> getAtAllToggle() {
        return mAtAllToggle;
    }

    public LiveData<Boolean> getInviteToggle() {
        return mInviteToggle;
    }

    public MutableLiveData<String> getGroupId() {
        return groupId;
    }

    /**
     * Uses setValue, so it must be called on the main thread, as initData does.
     */
    public void setGroupId(String groupId) {
        this.groupId.setValue(groupId);
    }
}
