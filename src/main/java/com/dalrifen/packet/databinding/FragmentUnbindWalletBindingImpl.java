/*
 * Binds the unbind-wallet fragment's views to a BindWalletVM in both directions. The vm's code,
 * phone and phoneArea LiveData values are written into their views. Edits in the code and phone
 * fields flow back into that LiveData through two inverse listeners. One click listener from the
 * vm is set on the clear, get-code and unbind views. Changes are tracked as bits in mDirtyFlags
 * (code 0x1, phone 0x2, phoneArea 0x4, vm 0x8, initial bind 0x10); setters and observers set bits
 * and request a rebind, and executeBindings takes and clears the bits, then updates only the
 * affected views.
 */
package com.dalrifen.packet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.bind.BindWalletVM;

public class FragmentUnbindWalletBindingImpl extends FragmentUnbindWalletBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with an id but no binding expression, mapped to their slot in the bindings array; only
     * the phone layout, at slot 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * Copies the code field's text into vm.code on each edit; nothing happens while the vm or its
     * code LiveData is null.
     */
    private InverseBindingListener editCodeInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String editCodeGetValue = TextViewBindingAdapter.getTextString(bindWalletEditCode);
            BindWalletVM vm = mVm;
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                MutableLiveData<String> vmCode = vm.getCode();
                boolean vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {
                    vmCode.setValue(editCodeGetValue);
                }
            }
        }
    };
    /**
     * Same as above for the phone field and vm.phone.
     */
    private InverseBindingListener phoneInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneGetValue = TextViewBindingAdapter.getTextString(bindWalletPhone);
            BindWalletVM vm = mVm;
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                MutableLiveData<String> vmPhone = vm.getPhone();
                boolean vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {
                    vmPhone.setValue(phoneGetValue);
                }
            }
        }
    };


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bindWallet_LayoutPhone, 7);
    }


    /**
     * Starts with every bit set until the constructor's invalidateAll replaces the value with
     * 0x10.
     */
    private long mDirtyFlags = -1L;


    public FragmentUnbindWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 view slots, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    private FragmentUnbindWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields, matching local field ids 0–2 in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (ImageView) bindings[3], (EditText) bindings[4], (RTextView) bindings[5], (RLinearLayout) bindings[7], (EditText) bindings[2], (RTextView) bindings[6], (TextView) bindings[1]);


        // The tags used to locate the views are cleared once the views have been captured.
        this.bindWalletClearPhone.setTag(null);
        this.bindWalletEditCode.setTag(null);
        this.bindWalletGetCode.setTag(null);
        this.bindWalletPhone.setTag(null);
        this.bindWalletUnBind.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.textPhoneArea.setTag(null);
        setRootTag(root);

        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so this refreshes all views and
            // installs the text watchers.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false to report that nothing was
        // set.
        if (BR.vm == variableId) {
            setVm((BindWalletVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable BindWalletVM Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Every LiveData read in executeBindings includes 0x8 in its mask, so a new vm causes
            // all three to be fetched and registered again.
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots: 0 code, 1 phone, 2
        // phoneArea.
        switch (localFieldId) {
            case 0:
                return onChangeVmCode((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeVmPhone((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeVmPhoneArea((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmCode(MutableLiveData<String> VmCode, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPhone(MutableLiveData<String> VmPhone, int fieldId) {
        // Bit 0x2 causes only the phone field to be rewritten.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPhoneArea(MutableLiveData<String> VmPhoneArea, int fieldId) {
        // Bit 0x4 causes only the area text to be rewritten.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset under the lock, so changes arriving during the bind set fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCodeGetValue = null;
        android.view.View.OnClickListener vmClickEvent = null;
        com.dalrifen.packet.ui.bind.BindWalletVM vm = mVm;
        java.lang.String vmPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhoneArea = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
        java.lang.String vmPhoneAreaGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCode = null;

        // 0x1f covers every bit; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means code, vm or initial bind. Example: a code change alone gives 0x1, which
            // passes this mask but not 0x18, 0x1a or 0x1c, so only the code field is refreshed.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.code
                    vmCode = vm.getCode();
                }
                // Registers slot 0 against the current vm's code LiveData, or null when there is
                // no vm.
                updateLiveDataRegistration(0, vmCode);

                if (vmCode != null) {
                    // read vm.code.getValue()
                    vmCodeGetValue = vmCode.getValue();
                }
            }
            // The click listener depends only on the vm (0x8) or the initial bind (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                if (vm != null) {
                    // read vm.getClickEvent()
                    vmClickEvent = vm.getClickEvent();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.phone
                    vmPhone = vm.getPhone();
                }
                updateLiveDataRegistration(1, vmPhone);

                if (vmPhone != null) {
                    // read vm.phone.getValue()
                    vmPhoneGetValue = vmPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.phoneArea
                    vmPhoneArea = vm.getPhoneArea();
                }
                updateLiveDataRegistration(2, vmPhoneArea);

                if (vmPhoneArea != null) {
                    // read vm.phoneArea.getValue()
                    vmPhoneAreaGetValue = vmPhoneArea.getValue();
                }
            }
        }
        // The three views share one listener, and they all get null when there is no vm.
        if ((dirtyFlags & 0x18L) != 0) {

            this.bindWalletClearPhone.setOnClickListener(vmClickEvent);
            this.bindWalletGetCode.setOnClickListener(vmClickEvent);
            this.bindWalletUnBind.setOnClickListener(vmClickEvent);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindWalletEditCode, vmCodeGetValue);
        }
        // Bit 0x10 is set only by invalidateAll and the initial value, so the watchers are
        // attached on a full rebind and not on ordinary value changes.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bindWalletEditCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, editCodeInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bindWalletPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, phoneInverseListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindWalletPhone, vmPhoneGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPhoneArea, vmPhoneAreaGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.code
        flag 1 (0x2L): vm.phone
        flag 2 (0x4L): vm.phoneArea
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
