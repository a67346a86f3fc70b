/*
 * Concrete binding that shows a group member's avatar and name, keeping the views in step with the
 * member object. setGroupMember registers the member as observed field 0, marks it dirty and
 * schedules a rebind. Later property change events set narrower dirty bits through
 * onChangeGroupMember. executeBindings takes and clears the dirty flags under the lock, then
 * updates only the views whose inputs changed: the avatar goes through
 * ExplationReadListAdapter.setUrl and the name text into mboundView2. The bits are 0x1 for a new
 * member or all properties, 0x2 for userAvatar, 0x4 for userName and 0x8 for invalidateAll.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;

public class ItemExplainReadMenmberBindingImpl extends ItemExplainReadMenmberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No IDs are mapped, so mapBindings fills the three slots from the views' own tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Initialized to all bits set, so the first executeBindings updates both views.
     */
    private long mDirtyFlags = -1L;

    public ItemExplainReadMenmberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout, the avatar and the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemExplainReadMenmberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single updateRegistration slot used for the group member.
        super(bindingComponent, root, 1
            , (com.ruffian.library.widget.RImageView) bindings[1]
            );
        // Each mapped view's tag is cleared after mapping.
        this.ivUserAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both view masks (0xb and 0xd), so invalidation refreshes the
                // avatar and the name.
                mDirtyFlags = 0x8L;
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
        // Only the groupMember variable ID is accepted; any other ID leaves the binding unchanged
        // and returns false.
        if (BR.groupMember == variableId) {
            setGroupMember((com.jallaza.im.data.persistence.GroupEvent.GroupEventMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupMember(@Nullable com.jallaza.im.data.persistence.GroupEvent.GroupEventMember GroupMember) {
        // Registers for change events from the new member on local field 0, replacing the previous
        // registration, so later property changes arrive through onFieldChange.
        updateRegistration(0, GroupMember);
        this.mGroupMember = GroupMember;
        synchronized(this) {
            // A new member marks both views dirty, since 0x1 is in both the 0xb and 0xd masks.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that groupMember changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.groupMember);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the group member registered in setGroupMember; any other ID reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupMember((com.jallaza.im.data.persistence.GroupEvent.GroupEventMember) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupMember(com.jallaza.im.data.persistence.GroupEvent.GroupEventMember GroupMember, int fieldId) {
        // BR._all means every property may have changed, so it uses the same bit as a new member.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userAvatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them under the lock means a change that arrives while the
        // views update sets new bits, which the next pass picks up.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallaza.im.data.persistence.GroupEvent.GroupEventMember groupMember = mGroupMember;
        java.lang.String userName = null;
        java.lang.String userAvatar = null;

        // 0xf covers all four bits; a null member leaves both values null.
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: only userAvatar changed, so the flags are 0x2; 0x2 & 0xd is 0, so the name
            // is not read here.
            if ((dirtyFlags & 0xdL) != 0) {
                if (groupMember != null) {
                    // read groupMember.userName
                    userName = groupMember.getUserName();
                }
            }
            // For the same 0x2 flags, 0x2 & 0xb is 2, so the avatar URL is read.
            if ((dirtyFlags & 0xbL) != 0) {
                if (groupMember != null) {
                    // read groupMember.userAvatar
                    userAvatar = groupMember.getUserAvatar();
                }
            }
        }
        // Runs even when the member is null, passing a null URL.
        if ((dirtyFlags & 0xbL) != 0) {
            com.jallaza.im.ui.group.explain.adapter.ExplationReadListAdapter.setUrl(this.ivUserAvatar, userAvatar);
        }
        // A null member or name passes null text.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userName);
        }
    }
}
