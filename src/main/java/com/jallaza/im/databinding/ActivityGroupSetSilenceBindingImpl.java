/*
 * Concrete binding for activity_group_set_silence that keeps two RecyclerViews filled from the
 * view model's sayMembers and forbidMembers, each a LiveData holding an ObservableArrayList of
 * GroupMember. It observes four slots, the two LiveData and the two lists inside them. Changes are
 * recorded as bits in mDirtyFlags: 0x1 say list, 0x2 say LiveData, 0x4 forbid LiveData, 0x8 forbid
 * list, 0x10 new view model, 0x20 full invalidation. executeBindings takes and clears those bits
 * under the lock and re-reads and re-registers only the branch whose bits are set. It then passes
 * that branch's current list to the static GroupSetSilenceViewModel.setData for the matching
 * RecyclerView.
 */
package com.jallaza.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;

public class ActivityGroupSetSilenceBindingImpl extends ActivityGroupSetSilenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_set_silenced, tv_add_member, switch_toggle and tv_say_member take slots 4 to 7,
        // matching the constructor's casts; none of them has a binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_set_silenced, 4);
        sViewsWithIds.put(R.id.tv_add_member, 5);
        sViewsWithIds.put(R.id.switch_toggle, 6);
        sViewsWithIds.put(R.id.tv_say_member, 7);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    // Fields
    private long mDirtyFlags = -1L;

    public ActivityGroupSetSilenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: tagged views at 0 to 3 and the four listed ids at 4
        // to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGroupSetSilenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 say list, 1 say LiveData, 2 forbid LiveData, 3 forbid list.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.peldetor.common.widget.ios_switch.IosSwitch) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // mboundView0 is the root NestedScrollView and mboundView1 an inner LinearLayout; both
        // have their lookup tags cleared like the other bound views.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlForbidMemeber.setTag(null);
        this.rlSayMemeber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 on its own matches both 0x33 and 0x3c, so both lists are re-read and
                // rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than BR.viewModel returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 also falls inside both masks, so a new view model refreshes both lists and
            // moves all four registrations.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registration calls in executeBindings; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSayMembersGetValue((androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>) object, fieldId);
            case 1 :
                return onChangeViewModelSayMembers((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>>) object, fieldId);
            case 2 :
                return onChangeViewModelForbidMembers((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>>) object, fieldId);
            case 3 :
                return onChangeViewModelForbidMembersGetValue((androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSayMembersGetValue(androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember> ViewModelSayMembersGetValue, int fieldId) {
        // Only a BR._all notification marks the list dirty; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSayMembers(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>> ViewModelSayMembers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForbidMembers(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>> ViewModelForbidMembers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForbidMembersGetValue(androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember> ViewModelForbidMembersGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so a change during binding sets new bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember> viewModelSayMembersGetValue = null;
        androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember> viewModelForbidMembersGetValue = null;
        androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>> viewModelSayMembers = null;
        com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableArrayList<com.jallaza.im.data.persistence.GroupMember>> viewModelForbidMembers = null;

        // 0x3f is every dirty bit, so this outer test passes whenever anything at all is pending.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x33 = 0x1 | 0x2 | 0x10 | 0x20: the say list, its LiveData, a new view model or a
            // full invalidation.
            if ((dirtyFlags & 0x33L) != 0) {

                    // read viewModel.sayMembers
                    viewModelSayMembers = (viewModel != null) ? viewModel.getSayMembers() : null;

                    // Re-registers slot 1 on the current LiveData before reading it, so a replaced
                    // or cleared LiveData stops reporting to this binding.
                    updateLiveDataRegistration(1, viewModelSayMembers);

                    // read viewModel.sayMembers.getValue()
                    viewModelSayMembersGetValue = (viewModelSayMembers != null) ? viewModelSayMembers.getValue() : null;

                    // Observing the list itself means an add or remove on the same
                    // ObservableArrayList also triggers a rebind, not only a new LiveData value.
                    updateRegistration(0, viewModelSayMembersGetValue);
            }
            // 0x3c = 0x4 | 0x8 | 0x10 | 0x20. Example: adding to the forbid list sets 0x8, which
            // passes 0x3c but not 0x33, so only rlForbidMemeber is rebound.
            if ((dirtyFlags & 0x3cL) != 0) {

                    // read viewModel.forbidMembers
                    viewModelForbidMembers = (viewModel != null) ? viewModel.getForbidMembers() : null;

                    updateLiveDataRegistration(2, viewModelForbidMembers);

                    // read viewModel.forbidMembers.getValue()
                    viewModelForbidMembersGetValue = (viewModelForbidMembers != null) ? viewModelForbidMembers.getValue() : null;

                    updateRegistration(3, viewModelForbidMembersGetValue);
            }
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // setData can be handed null here when the view model, its LiveData or the LiveData's
            // value is null.
            com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel.setData(this.rlForbidMemeber, viewModelForbidMembersGetValue);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel.setData(this.rlSayMemeber, viewModelSayMembersGetValue);
        }
    }
}
