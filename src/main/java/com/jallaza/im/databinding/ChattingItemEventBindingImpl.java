/*
 * Concrete binding for chatting_item_event with no variables of its own. Its only tracked state is
 * a dirty-flag word: bit 0x1 marks a change in the included file binding and bit 0x2 marks a full
 * invalidation. The constructor maps the tree into six slots and marks everything dirty.
 * onChangeEventFile and invalidateAll set bits under this object's lock, and executeBindings
 * clears them and runs the included eventFile's bindings. hasPendingBindings reports work pending
 * in either this binding or eventFile.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;

public class ChattingItemEventBindingImpl extends ChattingItemEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: slot 0 is the root LinearLayout, eventContent; slot 1 is an inner
        // LinearLayout; slot 2 is the included file binding; slots 3 to 5 hold the title, picture
        // and executor views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view in slot 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"chatting_item_file"},
            new int[] {2},
            new int[] {com.jallaza.im.R.layout.chatting_item_file});
        // Maps view ids to slots 3, 4 and 5, so mapBindings can place views that have ids but no
        // binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jallaza.im.R.id.event_title, 3);
        sViewsWithIds.put(com.jallaza.im.R.id.event_pic, 4);
        sViewsWithIds.put(com.jallaza.im.R.id.event_executor, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ChattingItemEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the six-element array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChattingItemEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The only one, id 0, is eventFile, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (com.jallaza.im.databinding.ChattingItemFileBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapping relied on, from the root and from the inner layout below.
        this.eventContent.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Forces a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 bit is replaced by 0x2, since eventFile
                // is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        eventFile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so the nested call does not hold this object's monitor.
        if (eventFile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so that both use one lifecycle.
        eventFile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered. Any other id leaves the flags untouched and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeEventFile((com.jallaza.im.databinding.ChattingItemFileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventFile(com.jallaza.im.databinding.ChattingItemFileBinding EventFile, int fieldId) {
        // Only a change reported as BR._all sets the bit; other field ids of the included binding
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the nested pass, so a change reported while it runs sets its
            // bit anew.
            mDirtyFlags = 0;
        }
        // There are no local expressions, so the only work is executing the included binding's
        // pending bindings.
        executeBindingsOn(eventFile);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventFile
        flag 1 (0x2L): null
    flag mapping end*/
}
