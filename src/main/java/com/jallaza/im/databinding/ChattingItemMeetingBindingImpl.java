/*
 * Binds the meeting chat item layout through the data-binding runtime. A static table gives eight
 * view ids slots 1 to 8. The public constructor collects the views into a nine-slot array, with
 * the root at slot 0, and the private constructor hands them to the superclass by slot. The layout
 * declares no variables, so the dirty flag only records that a pass is pending, and
 * executeBindings clears it without writing to any view.
 */
package com.jallaza.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChattingItemMeetingBindingImpl extends ChattingItemMeetingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must match the cast at the same index in the private constructor.
        // For example, R.id.join is slot 8 and is cast to TextView, so renumbering only one side
        // would cast the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jallaza.im.R.id.title, 1);
        sViewsWithIds.put(com.jallaza.im.R.id.icon_time, 2);
        sViewsWithIds.put(com.jallaza.im.R.id.time, 3);
        sViewsWithIds.put(com.jallaza.im.R.id.ll_member, 4);
        sViewsWithIds.put(com.jallaza.im.R.id.icon_member, 5);
        sViewsWithIds.put(com.jallaza.im.R.id.member, 6);
        sViewsWithIds.put(com.jallaza.im.R.id.divide, 7);
        sViewsWithIds.put(com.jallaza.im.R.id.join, 8);
    }

    public ChattingItemMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChattingItemMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.root.setTag(null);
        // After the root's tag is cleared, setRootTag attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout has. Setting it makes hasPendingBindings
                // report true until executeBindings resets the flags to zero.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
