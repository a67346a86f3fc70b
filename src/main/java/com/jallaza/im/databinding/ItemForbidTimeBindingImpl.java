/*
 * Concrete binding that writes the text of a ForbidTime value into tvTime. setForbiTime stores the
 * value, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 instead.
 * executeBindings clears the flags under the lock and, if either bit was set, reads getTime and
 * writes it to the view. No property of the value is observed, so changes made inside an already
 * set ForbidTime do not reach the view until it is set again or invalidated.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;

public class ItemForbidTimeBindingImpl extends ItemForbidTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set at start, so the first executeBindings always writes the text.
     */
    private long mDirtyFlags = -1L;

    public ItemForbidTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout and tvTime, found by tag because no ID map is used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemForbidTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is registered for change events, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls within the 0x3 mask, so invalidation rewrites the text.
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
        // Any variable ID other than forbiTime is rejected, and false is returned.
        if (BR.forbiTime == variableId) {
            setForbiTime((com.jallaza.im.ui.group.bean.ForbidTime) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setForbiTime(@Nullable com.jallaza.im.ui.group.bean.ForbidTime ForbiTime) {
        // Unlike the group member binding, the value is not registered for change events, only
        // stored.
        this.mForbiTime = ForbiTime;
        synchronized(this) {
            // Sets the bit under the lock because executeBindings reads and clears the same word.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.forbiTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfForbiTimeGetTime = null;
        com.jallaza.im.ui.group.bean.ForbidTime forbiTime = mForbiTime;

        // 0x3 covers a new value (0x1) and invalidation (0x2). If forbiTime is null, the text
        // stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (forbiTime != null) {
                    // read forbiTime.getTime()
                    stringValueOfForbiTimeGetTime = forbiTime.getTime();
                }
        }
        // The same mask as above, so the text is written whenever the value was read, including
        // null for an unset value.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, stringValueOfForbiTimeGetTime);
        }
    }
}
