/*
 * Concrete binding for the phone-and-code form. It keeps two EditTexts and the area TextView in
 * step with three String LiveData on BindWalletVM, and gives four views the model's click
 * listener. Data flows both ways: executeBindings copies LiveData values into the views, and two
 * inverse listeners write typed text back into the code and phone LiveData. Each trigger (setVm,
 * invalidateAll, or a LiveData change reported to onFieldChange) sets a bit in mDirtyFlags under
 * the instance lock and requests a rebind. executeBindings then reads and clears the bits and
 * updates only the views whose masks they hit.
 */
package com.dalrifen.packet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;

public class FragmentBindWalletBindingImpl extends FragmentBindWalletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the phone row is located by id, and it goes in slot 8 of the nine-slot array that
        // mapBindings fills.
        sViewsWithIds.put(R.id.bindWallet_LayoutPhone, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener bindWalletEditCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.code.getValue()
            //         is vm.getCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bindWalletEditCode);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.code
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCode = null;
            // vm
            com.dalrifen.packet.ui.bind.BindWalletVM vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCode = vm.getCode();

                boolean vmCodeJavaLangObjectNull = false;



                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {




                    // Setting the LiveData raises flag 0x1 through onChangeVmCode, so the next
                    // pass writes the same text back into this field.
                    vmCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Takes the same path as the code listener, but for the phone field and vm.phone; the change
     * comes back as flag 0x2.
     */
    private androidx.databinding.InverseBindingListener bindWalletPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phone.getValue()
            //         is vm.getPhone().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bindWalletPhone);
            // vm.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
            // vm
            com.dalrifen.packet.ui.bind.BindWalletVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhone = vm.getPhone();

                boolean vmPhoneJavaLangObjectNull = false;



                vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {




                    vmPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts as all ones, and the constructor's invalidateAll narrows it to 0x10. Bits 0x1, 0x2
     * and 0x4 track the code, phone and phoneArea LiveData, and bit 0x8 tracks the model.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBindWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBindWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields match the LiveData registrations 0, 1 and 2 made in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[6]
            , (com.ruffian.library.widget.RLinearLayout) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once the views are located; the root gets its binding tag from
        // setRootTag.
        this.an.setTag(null);
        this.bindWalletBind.setTag(null);
        this.bindWalletClearPhone.setTag(null);
        this.bindWalletEditCode.setTag(null);
        this.bindWalletGetCode.setTag(null);
        this.bindWalletPhone.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textPhoneArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask of executeBindings, so a full pass rebinds all values.
                // It is also the only bit that installs the text watchers.
                mDirtyFlags = 0x10L;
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
            setVm((com.dalrifen.packet.ui.bind.BindWalletVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalrifen.packet.ui.bind.BindWalletVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 hits every mask except the watcher mask 0x10. For example, 0x8 & 0x19 = 0x8
            // rebinds the code field, while 0x8 & 0x10 = 0 leaves the watchers as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration: 0 is code, 1 is
        // phone and 2 is phoneArea. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPhoneArea((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCode(androidx.lifecycle.MutableLiveData<java.lang.String> VmCode, int fieldId) {
        // Only BR._all marks the field dirty; returning true asks the base class to schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneArea(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhoneArea, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCodeGetValue = null;
        android.view.View.OnClickListener vmClickEvent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
        java.lang.String vmPhoneGetValue = null;
        java.lang.String vmVmPhoneAreaGetValue = null;
        com.dalrifen.packet.ui.bind.BindWalletVM vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhoneArea = null;

        // 0x1f is the union of all five bits. Each inner block re-reads its LiveData only when its
        // own bit, the model bit or the invalidate bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.code
                            vmCode = vm.getCode();
                        }
                        // Re-registering observes the current code LiveData, or stops observing
                        // when it is null, so replacing the model moves the observer to the new
                        // model's LiveData.
                        updateLiveDataRegistration(0, vmCode);


                        if (vmCode != null) {
                            // read vm.code.getValue()
                            vmCodeGetValue = vmCode.getValue();
                        }
            }
            if ((dirtyFlags & 0x18L) != 0) {



                        if (vm != null) {
                            // read vm.clickEvent
                            vmClickEvent = vm.getClickEvent();
                        }
            }
            // Example: a phone change sets only 0x2. Since 0x2 & 0x1a is nonzero this block runs,
            // while 0x2 & 0x19 and 0x2 & 0x1c are zero, so code and area are left alone.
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
                        // The area LiveData is observed but has no inverse listener, so values
                        // flow only from the model into textPhoneArea.
                        updateLiveDataRegistration(2, vmPhoneArea);


                        if (vmPhoneArea != null) {
                            // read vm.phoneArea.getValue()
                            vmVmPhoneAreaGetValue = vmPhoneArea.getValue();
                        }
            }
        }
        // The click listener depends only on the model, so mask 0x18 ignores the LiveData bits. A
        // null model clears the listeners on all four views.
        if ((dirtyFlags & 0x18L) != 0) {

            this.an.setOnClickListener(vmClickEvent);
            this.bindWalletBind.setOnClickListener(vmClickEvent);
            this.bindWalletClearPhone.setOnClickListener(vmClickEvent);
            this.bindWalletGetCode.setOnClickListener(vmClickEvent);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindWalletEditCode, vmCodeGetValue);
        }
        // Watchers are attached only on a full invalidate, which the constructor triggers. Their
        // listeners read mVm at call time, so a new model does not require attaching them again.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bindWalletEditCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bindWalletEditCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bindWalletPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bindWalletPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindWalletPhone, vmPhoneGetValue);
        }
        // A null model or a null phoneArea LiveData leaves the value null, and that null is passed
        // to setText.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPhoneArea, vmVmPhoneAreaGetValue);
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
