/*
 * Concrete zoom binding. It finds the root view at slot 0 and three more views by id, and accepts
 * a MeetingSetting variable that no view expression reads. Since nothing is observed,
 * executeBindings only clears the dirty flags.
 */
package com.peldetor.fmeeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetor.fmeeting.BR;
import com.peldetor.fmeeting.R;

public class FragmentZoomViewBindingImpl extends FragmentZoomViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1–3 are found by id. Slot 0 is the root view, which is found by its tag.
        sViewsWithIds.put(R.id.zoom_Image, 1);
        sViewsWithIds.put(R.id.zoomView_container, 2);
        sViewsWithIds.put(R.id.zoom_quit, 3);
    }

    public FragmentZoomViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in total, matching the bindings[] indexes cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentZoomViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.zoomRoot.setTag(null);
        setRootTag(root);
        // Sets 0x2 so that hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.MeetingSetting is accepted. Any other id returns false.
        if (BR.MeetingSetting == variableId) {
            setMeetingSetting((com.peldetor.fmeeting.common.MeetingSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMeetingSetting(@Nullable com.peldetor.fmeeting.common.MeetingSetting MeetingSetting) {
        // Stores the value without setting a dirty bit or requesting a rebind, so the views do not
        // change.
        this.mMeetingSetting = MeetingSetting;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does here, which makes hasPendingBindings false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MeetingSetting
        flag 1 (0x2L): null
    flag mapping end*/
}
