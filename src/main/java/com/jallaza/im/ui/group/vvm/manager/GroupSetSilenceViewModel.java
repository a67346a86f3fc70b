package com.jallaza.im.ui.group.vvm.manager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.ForbidType;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.adapter.GroupSilenceAdapter;
import com.briroza.platform.framework.event.Event;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 群禁言: the mute-all switch, the members muted one by one (toggle 1, ForbidType.FORBID) and the
 * members still allowed to speak while everyone is muted (toggle 2, ForbidType.SAY). Every change
 * is sent to the server and then the lists are read again from it.
 */
public class GroupSetSilenceViewModel extends AndroidViewModel {
    public static final String TAG = "GroupSetSilenceViewModel";

    public static final int TOGGLE_FORBID = ForbidType.FORBID.ordinal();
    public static final int TOGGLE_SAY = ForbidType.SAY.ordinal();

    private final MutableLiveData<ObservableArrayList<GroupMember>> mForbidMembers = new MutableLiveData<>(new ObservableArrayList<>());
    private final MutableLiveData<ObservableArrayList<GroupMember>> mSayMembers = new MutableLiveData<>(new ObservableArrayList<>());
    private final MutableLiveData<Boolean> mForbidAll = new MutableLiveData<>(false);
    private final MutableLiveData<Event<String>> mToastEvent = new MutableLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String mGroupId;

    public GroupSetSilenceViewModel(@NonNull Application application) {
        super(application);
    }

    @BindingAdapter("members")
    public static void setData(RecyclerView recyclerView, ObservableArrayList<GroupMember> members) {
        if (members != null && recyclerView.getAdapter() instanceof GroupSilenceAdapter) {
            ((GroupSilenceAdapter) recyclerView.getAdapter()).setData(members);
        }
    }

    public void load(String groupId) {
        mGroupId = groupId;
        mDisposables.add(IMGroupProxy.getIntance().getGroupSilenceMember(groupId)
                .subscribeOn(Schedulers.io("GSSVM-load"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showGroup, this::onError));
    }

    private void showGroup(Group group) {
        mForbidAll.setValue(group.getForbidAllToggle() == 1);
        ObservableArrayList<GroupMember> forbid = mForbidMembers.getValue();
        ObservableArrayList<GroupMember> say = mSayMembers.getValue();
        forbid.clear();
        say.clear();
        if (group.getGroupMembers() != null) {
            for (GroupMember member : group.getGroupMembers()) {
                // the server's clock at this answer, which GroupSilenceAdapter counts the time left from
                member.setSystemTime(group.getSystemTime());
                if (member.getForbidType() == TOGGLE_FORBID) {
                    forbid.add(member);
                } else if (member.getForbidType() == TOGGLE_SAY) {
                    say.add(member);
                }
            }
        }
    }

    public void setForbidAll(boolean forbidAll) {
        submit(IMGroupProxy.getIntance().postAllToggle(mGroupId, forbidAll ? 1 : 0),
                getApplication().getString(forbidAll ? R.string.group_open_all_forbid : R.string.group_close_all_forbid));
    }

    /**
     * @param forbidTime minutes, for toggle 1
     */
    public void addSilence(List<String> accounts, int toggle, long forbidTime) {
        submit(IMGroupProxy.getIntance().postAddSilenceMember(mGroupId, accounts, toggle, forbidTime), null);
    }

    public void postRemoveSilence(GroupMember groupMember, int toggle) {
        submit(IMGroupProxy.getIntance().removeSilenceMember(mGroupId, groupMember.getAccount(), toggle), null);
    }

    /**
     * A failure shows its message and the lists and switch are read again, so they show the
     * server's state either way.
     */
    private void submit(Single<Boolean> request, String successTip) {
        mDisposables.add(request
                .subscribeOn(Schedulers.io("GSSVM-set"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    if (successTip != null) {
                        mToastEvent.setValue(new Event<>(successTip));
                    }
                    load(mGroupId);
                }, e -> {
                    onError(e);
                    load(mGroupId);
                }));
    }

    private void onError(Throwable e) {
        XLog.e(TAG, e);
        mToastEvent.setValue(new Event<>(e.getMessage() != null ? e.getMessage()
                : getApplication().getString(R.string.config_network_error)));
    }

    public MutableLiveData<ObservableArrayList<GroupMember>> getForbidMembers() {
        return mForbidMembers;
    }

    public MutableLiveData<ObservableArrayList<GroupMember>> getSayMembers() {
        return mSayMembers;
    }

    public MutableLiveData<Boolean> getForbidAll() {
        return mForbidAll;
    }

    public MutableLiveData<Event<String>> getToastEvent() {
        return mToastEvent;
    }

    @Override
    protected void onCleared() {
        mDisposables.clear();
    }
}
