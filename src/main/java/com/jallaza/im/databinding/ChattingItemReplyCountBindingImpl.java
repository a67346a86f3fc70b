/*
 * Implements the reply-count row. setReplyCount records the value and marks flag 0x1,
 * invalidateAll marks flag 0x2, and both request a rebind. executeBindings later takes and clears
 * the flags under the lock and passes the stored count to ReplyDetailsBindingAdatper.setReplyCount
 * on the TextView. No view ids are registered, so the two slots (root and text) are located
 * through layout tags that the constructor then clears.
 */
package com.jallaza.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.im.BR;
import com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper;

public class ChattingItemReplyCountBindingImpl extends ChattingItemReplyCountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means no views are found by plain id. Both slots come from binding tags in the
        // layout instead.
        sViewsWithIds = null;
    }
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;

    public ChattingItemReplyCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the RLinearLayout root and index 1 is the count TextView passed to
        // the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChattingItemReplyCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        // Clears the binding tags used by mapBindings, so they do not remain on the views after
        // lookup.
        this.mboundView0.setTag(null);
        this.replyCnt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag reserved for a full invalidation. It still falls inside the 0x3
                // mask that executeBindings tests, so the adapter runs even if no count was ever
                // set.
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
        if (BR.replyCount == variableId) {
            // The cast unboxes an Integer. A null or non-Integer value therefore throws here
            // rather than returning false.
            setReplyCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReplyCount(int ReplyCount) {
        this.mReplyCount = ReplyCount;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and reset the
            // flags, so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.replyCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int replyCount = mReplyCount;
        // Mask 0x3 covers both flags. For example, after only setReplyCount(5) the flags are 0x1,
        // 0x1 & 0x3 is 1, and the adapter receives 5. After a pass that leaves the flags at zero,
        // it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            ReplyDetailsBindingAdatper.setReplyCount(this.replyCnt, replyCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): replyCount
        flag 1 (0x2L): null
    flag mapping end*/
}
