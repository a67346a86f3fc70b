/*
 * Concrete binding for the wallet screen. It locates five views in the inflated tree, and when the
 * WalletVM is replaced or everything is invalidated, it puts the model's click listener on the
 * three row views. All state is one dirty-flag word guarded by the instance lock: setVm and
 * invalidateAll set bits and request a rebind, and executeBindings later reads and clears them. No
 * LiveData is observed, so only a new model or an invalidate causes a rebind.
 */
package com.dalrifen.packet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;

public class ActivityWalletBindingImpl extends ActivityWalletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the state layout is found by id, and it goes in slot 4 of the five-slot array;
        // slots 0 to 3 hold the root and the three rows.
        sViewsWithIds.put(R.id.wallet_BindStateLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.dalrifen.packet.util.RowLayout) bindings[1]
            , (com.dalrifen.packet.util.RowLayout) bindings[3]
            , (com.dalrifen.packet.util.RowLayout) bindings[2]
            );
        // Tags are cleared once the views are located; the root gets its binding tag from
        // setRootTag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.walletGo2Bill.setTag(null);
        this.walletGo2HelpCenter.setTag(null);
        this.walletGo2Packet.setTag(null);
        setRootTag(root);
        // Setting the invalidate bit here makes the first pass attach a listener even if no model
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones start value with the single bit 0x2.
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
        if (BR.vm == variableId) {
            setVm((com.dalrifen.packet.ui.wallet.WalletVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalrifen.packet.ui.wallet.WalletVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
            // The flags are copied and cleared under the lock, so a setVm that arrives during
            // binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener vmClickEvent = null;
        com.dalrifen.packet.ui.wallet.WalletVM vm = mVm;

        // Mask 0x3 covers both the model bit 0x1 and the invalidate bit 0x2. With a null model the
        // rows get a null listener, which removes any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.clickEvent
                    vmClickEvent = vm.getClickEvent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.walletGo2Bill.setOnClickListener(vmClickEvent);
            this.walletGo2HelpCenter.setOnClickListener(vmClickEvent);
            this.walletGo2Packet.setOnClickListener(vmClickEvent);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
