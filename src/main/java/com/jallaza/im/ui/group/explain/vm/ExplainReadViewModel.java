package com.jallaza.im.ui.group.explain.vm;

import android.view.View;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.explain.adapter.ExplationReadListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One read or unread member list of a group event. Members are shown a page at a time; "more"
 * appends the next page and hides itself once every member is shown.
 */
public class ExplainReadViewModel extends ViewModel {

    private static final int PAGE_SIZE = 20;

    private final List<GroupEvent.GroupEventMember> mMembers = new ArrayList<>();
    private final MutableLiveData<ObservableArrayList<GroupEvent.GroupEventMember>> mHasShowMembers = new MutableLiveData<>();
    private final MutableLiveData<ObservableBoolean> mIsShowMore = new MutableLiveData<>();

    public ExplainReadViewModel() {
        mHasShowMembers.setValue(new ObservableArrayList<>());
        mIsShowMore.setValue(new ObservableBoolean(false));
    }

    @BindingAdapter("data")
    public static void setData(RecyclerView recyclerView, ObservableArrayList<GroupEvent.GroupEventMember> members) {
        if (recyclerView.getAdapter() instanceof ExplationReadListAdapter) {
            ((ExplationReadListAdapter) recyclerView.getAdapter()).setData(members);
        }
    }

    public void setMembers(List<GroupEvent.GroupEventMember> members) {
        mMembers.clear();
        mMembers.addAll(members);
        mHasShowMembers.getValue().clear();
        addMoreMembers(null);
    }

    public void addMoreMembers(View view) {
        ObservableArrayList<GroupEvent.GroupEventMember> shown = mHasShowMembers.getValue();
        int end = Math.min(shown.size() + PAGE_SIZE, mMembers.size());
        shown.addAll(mMembers.subList(shown.size(), end));
        mIsShowMore.getValue().set(shown.size() < mMembers.size());
    }

    public MutableLiveData<ObservableArrayList<GroupEvent.GroupEventMember>> getHasShowMembers() {
        return mHasShowMembers;
    }

    public MutableLiveData<ObservableBoolean> getIsShowMore() {
        return mIsShowMore;
    }
}
