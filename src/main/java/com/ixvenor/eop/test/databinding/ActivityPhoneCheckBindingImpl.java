/*
 * Implements the phone-check screen binding. It keeps the phone EditText and the model's
 * LiveData<String> phone field in sync in both directions, and enables the login button from a
 * LiveData<Boolean>. It also routes five click listeners to PhoneCheckViewModel actions. Changes
 * are recorded as bits in mDirtyFlags: 0x1 login-enable value, 0x2 phone value, 0x4 view model
 * replaced and 0x8 full rebind. executeBindings consumes those bits and touches only the views
 * whose inputs changed. The constructor ends with invalidateAll, so the first pass sets the
 * listeners and all values.
 */
package com.ixvenor.eop.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.test.R;

public class ActivityPhoneCheckBindingImpl extends ActivityPhoneCheckBinding implements com.ixvenor.eop.test.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the 12-slot bindings
     * array: slots 7-11 hold these, while slots 0-6 hold the root and the views that do have
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.language_layout, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.phone_tip, 9);
        sViewsWithIds.put(R.id.ll_phone, 10);
        sViewsWithIds.put(R.id.phone_pre, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 2 icon: visible only while the phone text is non-empty, and clicking it clears the
     * phone.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Slot 5 view, whose click goes to source id 4 (fastLogin).
     */
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView5;
    // listeners
    private final View.OnClickListener mCallback15;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on; the field's
     * number is not the id, e.g. mCallback13 carries 3 and mCallback11 carries 1.
     */
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the phone EditText and copies its text into viewModel.mPhone, doing
        // nothing if the model or its LiveData is null. setValue then fires
        // onChangeViewModelMPhone, whose rebind writes the same text back;
        // TextViewBindingAdapter.setText skips an unchanged text, which ends the loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhone.getValue()
            //         is viewModel.mPhone.setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // viewModel.mPhone != null
            boolean viewModelMPhoneJavaLangObjectNull = false;
            // viewModel
            com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel = mViewModel;
            // viewModel.mPhone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMPhone = viewModel.mPhone;

                viewModelMPhoneJavaLangObjectNull = (viewModelMPhone) != (null);
                if (viewModelMPhoneJavaLangObjectNull) {




                    viewModelMPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 12-entry array from view tags and sViewsWithIds;
     * the private constructor unpacks it by index.
     */
    public ActivityPhoneCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: slot 0 is mLoginEnable and slot 1 is mPhone, matching the ids
        // used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (com.ruffian.library.widget.RLinearLayout) bindings[10]
            , (com.ruffian.library.widget.RTextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Bound views were located through their tags, which are cleared once captured; setRootTag
        // records this binding on the root view.
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.ruffian.library.widget.RTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.phone.setTag(null);
        this.tvGeelyLogin.setTag(null);
        this.tvNewUserRegister.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 5);
        mCallback13 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 2);
        // invalidateAll sets only 0x8, which acts as "everything" because 0x8 is inside every mask
        // executeBindings tests (0xf, 0xd, 0xe and 0x8).
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8 and schedules a rebind, so the next pass recomputes all
     * values and reattaches listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; executeBindings resets the flags to 0 before applying them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 37, the viewModel, is accepted; any other id returns false so the caller
     * knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x4 so the next pass re-reads both LiveData fields from the new model and moves its
     * observers to them. A null model is accepted: the button ends disabled, the clear icon GONE
     * and the text null.
     */
    @Override
    public void setViewModel(@Nullable com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration; returning true marks the
     * binding dirty so a rebind follows, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMLoginEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change a LiveData reports; it sets 0x1 so only the login
     * button's enabled state is recomputed.
     */
    private boolean onChangeViewModelMLoginEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMLoginEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2 so only the clear icon's visibility and the EditText's text are recomputed.
     */
    private boolean onChangeViewModelMPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change arriving while bindings run
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMLoginEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMPhone = null;
        java.lang.Boolean viewModelMLoginEnableJavaLangObjectNull = null;
        int viewModelMPhoneGetValueBooleanViewVISIBLEViewGONE = 0;
        com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel = mViewModel;
        boolean viewModelMLoginEnableGetValue = false;
        boolean viewModelMPhoneGetValueJavaLangStringEmpty = false;
        java.lang.String viewModelMPhoneGetValueJavaLangObjectNullViewGetVisibilityInt0 = null;

        // 0xf covers all four tracked bits; with none set, no value is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1|0x4|0x8: the login-enable value changed, the model was replaced, or a full
            // rebind is due.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mLoginEnable
                        viewModelMLoginEnable = viewModel.mLoginEnable;
                    }
                    // Registering on each pass moves the observer in slot 0 to the current
                    // LiveData, or drops it when null, so an old model's field no longer triggers
                    // rebinds.
                    updateLiveDataRegistration(0, viewModelMLoginEnable);


                    // A null model, null LiveData or null value all become false through
                    // safeUnbox, leaving the button disabled.
                    if (viewModelMLoginEnable != null) {
                        // read viewModel.mLoginEnable.getValue()
                        viewModelMLoginEnableJavaLangObjectNull = viewModelMLoginEnable.getValue();
                    }



                    // read viewModel.mLoginEnable.getValue()
                    viewModelMLoginEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMLoginEnableJavaLangObjectNull);
            }
            // 0xe = 0x2|0x4|0x8 for the phone field.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mPhone
                        viewModelMPhone = viewModel.mPhone;
                    }
                updateLiveDataRegistration(1, viewModelMPhone);


                // A null value counts as empty because TextUtils.isEmpty(null) is true, so the
                // icon gets 8 (View.GONE); a value such as "12" gives 0 (View.VISIBLE).
                if (viewModelMPhone != null) {
                    // read viewModel.mPhone.getValue()
                    viewModelMPhoneGetValueJavaLangObjectNullViewGetVisibilityInt0 = viewModelMPhone.getValue();
                }


                // read TextUtils.isEmpty(viewModel.mPhone.getValue())
                viewModelMPhoneGetValueJavaLangStringEmpty = android.text.TextUtils.isEmpty(viewModelMPhoneGetValueJavaLangObjectNullViewGetVisibilityInt0);
            // The empty-check branch is recorded as 0x20 or 0x10 in the local copy only;
            // mDirtyFlags is not changed.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelMPhoneGetValueJavaLangStringEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read TextUtils.isEmpty(viewModel.mPhone.getValue()) ? View.GONE : View.VISIBLE
                viewModelMPhoneGetValueBooleanViewVISIBLEViewGONE = ((viewModelMPhoneGetValueJavaLangStringEmpty) ? (8) : (0));
            }
        }
        // Guarded by its own bits, so a phone edit alone (0x2) leaves the button untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.loginButton.setEnabled(viewModelMLoginEnableGetValue);
        }
        // Listeners and the text watcher are attached only on a full rebind; they read mViewModel
        // at click or edit time, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.loginButton.setOnClickListener(mCallback12);
            this.mboundView2.setOnClickListener(mCallback11);
            this.mboundView5.setOnClickListener(mCallback14);
            // The only active hook in this watcher is the inverse listener, which pushes edits
            // into viewModel.mPhone.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            this.tvGeelyLogin.setOnClickListener(mCallback13);
            this.tvNewUserRegister.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(viewModelMPhoneGetValueBooleanViewVISIBLEViewGONE);
            // Writes the LiveData value into the EditText, the forward half of the two-way
            // binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelMPhoneGetValueJavaLangObjectNullViewGetVisibilityInt0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel
        com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel1 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel
        com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel3 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel
        com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel5 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull5 = false;
        // viewModel
        com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel viewModel6 = mViewModel;


        // Every branch reads mViewModel at click time and ignores the click if it is null. Id 1
        // (icon) calls clearPhone, 2 (loginButton) calls check, 3 calls the identify action, 4
        // fastLogin and 5 fastRegister; other ids do nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModel.clearPhone();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull2) {


                    viewModel1.check();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {


                    viewModel3.gotoGeelyIdentify();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel5) != (null);
                if (viewModelJavaLangObjectNull4) {


                    viewModel5.fastLogin();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull5 = (viewModel6) != (null);
                if (viewModelJavaLangObjectNull5) {


                    viewModel6.fastRegister();
                }
                break;
            }
        }
    }
}
