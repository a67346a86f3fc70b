/*
 * Copies a GroupMember's avatar and display name into the item_group_silence views. setGroupMember
 * and invalidateAll set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits together and, if either is set, reads the
 * member and updates the avatar image and the name text. The constructor resolves all five views
 * through mapBindings and forces one full pass by calling invalidateAll.
 */
package com.jallaza.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;

public class ItemGroupSilenceBindingImpl extends ItemGroupSilenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_remain_time, 3);
        sViewsWithIds.put(R.id.tv_operation, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemGroupSilenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, matching indices 0 to 4 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGroupSilenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Tags used to locate these views are cleared once the views are held in fields.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings pass writes the views even
        // before any member is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment, unlike the OR in setGroupMember, replaces any pending bits with
                // just 0x2, which the 0x3 mask in executeBindings still treats as dirty.
                mDirtyFlags = 0x2L;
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
        // Only BR.groupMember is recognized. Any other ID leaves the state unchanged and returns
        // false, so callers can tell that the variable does not belong to this layout.
        if (BR.groupMember == variableId) {
            setGroupMember((com.jallaza.im.data.persistence.GroupMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupMember(@Nullable com.jallaza.im.data.persistence.GroupMember GroupMember) {
        this.mGroupMember = GroupMember;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable groupMember property; requestRebind only schedules
        // executeBindings and does not update the views itself.
        notifyPropertyChanged(BR.groupMember);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable fields are tracked
        // and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the same lock the setters use. A bit set by another thread
        // after this point stays in mDirtyFlags for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupMemberAvatar = null;
        com.jallaza.im.data.persistence.GroupMember groupMember = mGroupMember;
        java.lang.String groupMemberDisplayName = null;

        // Example: after setGroupMember(m), dirty is 0x1; 0x1 & 0x3 is nonzero, so avatar and
        // displayName are read. With a null member both stay null, and the views below receive
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (groupMember != null) {
                    // read groupMember.avatar
                    groupMemberAvatar = groupMember.getAvatar();
                    // read groupMember.displayName
                    groupMemberDisplayName = groupMember.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // tvRemainTime and tvOperation have no bound values, so only the avatar and the name
            // view are written here.
            com.jallaza.im.ui.group.adapter.GroupSilenceAdapter.setUrl(this.ivAvatar, groupMemberAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupMemberDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupMember
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
