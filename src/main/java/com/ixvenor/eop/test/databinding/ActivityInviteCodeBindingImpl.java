/*
 * Binds an invite-code form and its confirmation panel to an InviteCodeViewModel through LiveData
 * observers, two-way text watchers and two click callbacks. Each LiveData change, setModel or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the object lock and recomputes only the views whose inputs changed. The
 * code, company and name EditTexts write user edits back into the matching MutableLiveData, which
 * marks those fields dirty again. Clicks on two views reach _internalCallbackOnClick, which calls
 * getCode or apply on the current model.
 */
package com.ixvenor.eop.test.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.framework.utils.StringUtils;
import com.ixvenor.eop.login.viewmodel.InviteCodeViewModel;
import com.ixvenor.eop.test.R;

/**
 * Implements the click-listener interface so that both callbacks built in the constructor call
 * back into this object with source ids 1 and 2.
 */
public class ActivityInviteCodeBindingImpl extends ActivityInviteCodeBinding implements com.ixvenor.eop.test.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps six view ids that have no binding expressions to slots 15 to 20, so mapBindings
        // stores those views at those indices of the array it returns, and the constructor reads
        // them back by the same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.invite_icon, 15);
        sViewsWithIds.put(R.id.invite_commit, 16);
        sViewsWithIds.put(R.id.invite_tip, 17);
        sViewsWithIds.put(R.id.account_name, 18);
        sViewsWithIds.put(R.id.name_tip, 19);
        sViewsWithIds.put(R.id.company_tip, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final com.peldetor.ui.StrangeTextView mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    /**
     * Built in the constructor: mCallback5 carries source id 1 and is attached to mboundView5, and
     * mCallback6 carries id 2 and is attached to mboundView8.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener codeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the code EditText's text changes and copies that text into model.mCode with
        // setValue, doing nothing if the model or its mCode is null. The new value fires the mCode
        // observer, which sets bit 0x2, so the next pass re-runs the length check and the
        // apply-button state.
        @Override
        public void onChange() {
            // Inverse of model.mCode.getValue()
            //         is model.mCode.setValue(java.lang.String)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(code);
            // localize variables for thread safety
            // model
            com.ixvenor.eop.login.viewmodel.InviteCodeViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mCode
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMCode = null;
            // model.mCode != null
            boolean modelMCodeJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelMCode = model.mCode;

                modelMCodeJavaLangObjectNull = (modelMCode) != (null);
                if (modelMCodeJavaLangObjectNull) {

                    modelMCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener companyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does the same write-back for the company field into model.mCompany; the resulting change
        // sets bit 0x1 and re-evaluates whether the apply view is enabled.
        @Override
        public void onChange() {
            // Inverse of model.mCompany.getValue()
            //         is model.mCompany.setValue(java.lang.String)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(company);
            // localize variables for thread safety
            // model.mCompany
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMCompany = null;
            // model.mCompany != null
            boolean modelMCompanyJavaLangObjectNull = false;
            // model
            com.ixvenor.eop.login.viewmodel.InviteCodeViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelMCompany = model.mCompany;

                modelMCompanyJavaLangObjectNull = (modelMCompany) != (null);
                if (modelMCompanyJavaLangObjectNull) {

                    modelMCompany.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does the same write-back for the name field into model.mName; the change sets bit 0x4.
        @Override
        public void onChange() {
            // Inverse of model.mName.getValue()
            //         is model.mName.setValue(java.lang.String)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // model.mName
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMName = null;
            // model
            com.ixvenor.eop.login.viewmodel.InviteCodeViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mName != null
            boolean modelMNameJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelMName = model.mName;

                modelMNameJavaLangObjectNull = (modelMName) != (null);
                if (modelMNameJavaLangObjectNull) {

                    modelMName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Guard Flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns an array of 21 view slots (indices 0 to 20), using the id
     * table above; the private constructor unpacks that array.
     */
    public ActivityInviteCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityInviteCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots, matching localFieldId 0 to 7 in onFieldChange and the
        // slot numbers passed to updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[6]
            , (com.peldetor.ui.StrangeTextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (com.briroza.platform.framework.view.FixWebView) bindings[14]
            );
        // Clears the tags that mapBindings read to locate each bound view, before setRootTag marks
        // the root with this binding.
        this.code.setTag(null);
        this.company.setTag(null);
        this.inviteInfo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.peldetor.ui.StrangeTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.nameContent.setTag(null);
        this.phone.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which also attaches the text watchers and click listeners
        // because it carries bit 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, that is, between a change notification and the
        // executeBindings pass that clears the bits.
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
        // Variable id 1 is the model, the same id that setModel passes to notifyPropertyChanged.
        // Any other id leaves the binding unchanged and returns false.
        if (1 == variableId) {
            setModel((com.ixvenor.eop.login.viewmodel.InviteCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ixvenor.eop.login.viewmodel.InviteCodeViewModel Model) {
        // The field is assigned outside the lock and bit 0x100 inside it. notifyPropertyChanged(1)
        // tells this binding's observers that the model property changed, and requestRebind
        // schedules executeBindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index used in updateLiveDataRegistration: 0 mCompany, 1 mCode,
        // 2 mName, 3 mTimer, 4 mGettingCode, 5 mShowWebView, 6 mPhone, 7 mShowInput. A true result
        // makes ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMCompany((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelMCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelMName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelMTimer((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelMGettingCode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelMShowWebView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelMPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelMShowInput((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMCompany(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMCompany, int fieldId) {
        // Only fieldId 0 counts as a change. Each handler of this kind ORs in its own bit (here
        // 0x1) and returns false for any other id.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMTimer(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelMTimer, int fieldId) {
        // The timer bit 0x8 is part of mask 0x318, so each tick re-runs the button-text
        // computation. It is not part of mask 0x310, so a tick leaves the button's enabled state
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMGettingCode(androidx.lifecycle.LiveData<java.lang.Boolean> ModelMGettingCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMShowWebView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMShowWebView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMShowInput(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMShowInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the pending bits and zeroes them under the lock, so a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field model
        InviteCodeViewModel model = mModel;
        // field model.mCode.getValue()
        String modelMCodeGetValue = null;
        // field StringUtils.length(model.mCode.getValue()) >= 4
        boolean codeLengthEnough = false;
        // field model.mName
        MutableLiveData<String> modelMName = null;
        // field model.mName.getValue()
        String modelMNameGetValue = null;
        // field safeUnbox(model.mGettingCode.getValue())
        boolean gettingCode = false;
        // field !safeUnbox(model.mGettingCode.getValue())
        boolean notGettingCode = false;
        // field model.mPhone.getValue()
        String modelMPhoneGetValue = null;
        // field safeUnbox(model.mShowInput.getValue()) ? View.GONE : View.VISIBLE
        int mboundView9Visibility = 0;
        // field safeUnbox(model.mShowInput.getValue()) ? View.VISIBLE : View.GONE
        int mboundView2Visibility = 0;
        // field safeUnbox(model.mShowWebView.getValue()) ? View.VISIBLE : View.GONE
        int webViewVisibility = 0;
        // field model.mCompany
        MutableLiveData<String> modelMCompany = null;
        // field model.mCompany.getValue()
        String modelMCompanyGetValue = null;

        // 0x3ff covers every stored bit. Bits from 0x400 upward are added only to the local copy
        // below; they record which way a condition went, so later blocks read extra values only
        // when needed.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x301 combines the company bit 0x1 with new-model 0x100 and full-rebind 0x200. Each
            // block below follows the same pattern: it re-reads one LiveData from the current
            // model and re-registers its slot, so that after setModel the new model's LiveData is
            // the one observed.
            if ((dirtyFlags & 0x301L) != 0) {

                if (model != null) {
                    // read model.mCompany
                    modelMCompany = model.mCompany;
                }
                updateLiveDataRegistration(0, modelMCompany);

                if (modelMCompany != null) {
                    // read model.mCompany.getValue()
                    modelMCompanyGetValue = modelMCompany.getValue();
                }
            }
            // 0x307 joins the company, code and name bits because the apply view's enabled state
            // depends on all three and is recomputed under this mask.
            if ((dirtyFlags & 0x307L) != 0) {

                MutableLiveData<String> modelMCode = null;
                if (model != null) {
                    // read model.mCode
                    modelMCode = model.mCode;
                }
                updateLiveDataRegistration(1, modelMCode);

                if (modelMCode != null) {
                    // read model.mCode.getValue()
                    modelMCodeGetValue = modelMCode.getValue();
                }

                // read StringUtils.length(model.mCode.getValue()) >= 4
                codeLengthEnough = StringUtils.length(modelMCodeGetValue) >= 4;
                // Records the length result as 0x8000 (at least 4) or 0x4000, and only 0x8000 is
                // read later, to fetch the name. For example, the code "1234" has length 4 and
                // sets 0x8000, while "123" sets 0x4000, so the apply view stays disabled.
                if((dirtyFlags & 0x307L) != 0) {
                    if(codeLengthEnough) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                if (model != null) {
                    // read model.mName
                    modelMName = model.mName;
                }
                updateLiveDataRegistration(2, modelMName);

                if (modelMName != null) {
                    // read model.mName.getValue()
                    modelMNameGetValue = modelMName.getValue();
                }
            }
            // 0x318 covers timer 0x8, gettingCode 0x10, the model and full-rebind bits.
            // gettingCode is re-read even when only the timer changed, because the button text
            // depends on both.
            if ((dirtyFlags & 0x318L) != 0) {

                LiveData<Boolean> modelMGettingCode = null;
                if (model != null) {
                    // read model.mGettingCode
                    modelMGettingCode = model.mGettingCode;
                }
                updateLiveDataRegistration(4, modelMGettingCode);

                // read safeUnbox(model.mGettingCode.getValue())
                gettingCode = ViewDataBinding.safeUnbox(modelMGettingCode != null ? modelMGettingCode.getValue() : null);
                // 0x80000 marks a running code request, which makes the timer-text block below
                // run.
                if((dirtyFlags & 0x318L) != 0) {
                    if(gettingCode) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Uses 0x310, which leaves out the timer bit, so only a gettingCode, model or full
                // change updates the button's enabled state.
                if ((dirtyFlags & 0x310L) != 0) {
                    // read !safeUnbox(model.mGettingCode.getValue())
                    notGettingCode = ViewDataBinding.safeUnbox(Boolean.valueOf(!gettingCode));
                }
            }
            // A null model, a null mShowWebView or a null value unboxes to false, which leaves the
            // web view GONE.
            if ((dirtyFlags & 0x320L) != 0) {

                MutableLiveData<Boolean> modelMShowWebView = null;
                if (model != null) {
                    // read model.mShowWebView
                    modelMShowWebView = model.mShowWebView;
                }
                updateLiveDataRegistration(5, modelMShowWebView);

                // read safeUnbox(model.mShowWebView.getValue())
                boolean showWebView = ViewDataBinding.safeUnbox(modelMShowWebView != null ? modelMShowWebView.getValue() : null);
                if((dirtyFlags & 0x320L) != 0) {
                    if(showWebView) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // read safeUnbox(model.mShowWebView.getValue()) ? View.VISIBLE : View.GONE
                webViewVisibility = showWebView ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x340L) != 0) {

                MutableLiveData<String> modelMPhone = null;
                if (model != null) {
                    // read model.mPhone
                    modelMPhone = model.mPhone;
                }
                updateLiveDataRegistration(6, modelMPhone);

                if (modelMPhone != null) {
                    // read model.mPhone.getValue()
                    modelMPhoneGetValue = modelMPhone.getValue();
                }
            }
            // showInput switches between two panels: true shows mboundView2 and hides mboundView9,
            // and false does the reverse. A null value counts as false.
            if ((dirtyFlags & 0x380L) != 0) {

                MutableLiveData<Boolean> modelMShowInput = null;
                if (model != null) {
                    // read model.mShowInput
                    modelMShowInput = model.mShowInput;
                }
                updateLiveDataRegistration(7, modelMShowInput);

                // read safeUnbox(model.mShowInput.getValue())
                boolean showInput = ViewDataBinding.safeUnbox(modelMShowInput != null ? modelMShowInput.getValue() : null);
                if((dirtyFlags & 0x380L) != 0) {
                    if(showInput) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read safeUnbox(model.mShowInput.getValue()) ? View.GONE : View.VISIBLE
                mboundView9Visibility = showInput ? View.GONE : View.VISIBLE;
                // read safeUnbox(model.mShowInput.getValue()) ? View.VISIBLE : View.GONE
                mboundView2Visibility = showInput ? View.VISIBLE : View.GONE;
            }
        }
        // code long enough && !TextUtils.isEmpty(model.mName.getValue())
        boolean codeAndNameFilled = false;
        // The name is read and tested only when the code already has at least 4 characters;
        // re-registering slot 2 keeps the observer on the current model's mName.
        if ((dirtyFlags & 0x8000L) != 0) {

            if (model != null) {
                // read model.mName
                modelMName = model.mName;
            }
            updateLiveDataRegistration(2, modelMName);

            if (modelMName != null) {
                // read model.mName.getValue()
                modelMNameGetValue = modelMName.getValue();
            }

            // read !TextUtils.isEmpty(model.mName.getValue())
            codeAndNameFilled = !TextUtils.isEmpty(modelMNameGetValue);
        }
        // field text of the "get code" button
        String codeButtonText = null;
        // While a request runs, the button text is R.string.verify_code_timer formatted with the
        // mTimer value, so a timer value of 42 puts 42 into that string. A null model or timer
        // passes null as the format argument.
        if ((dirtyFlags & 0x80000L) != 0) {

            MutableLiveData<Integer> modelMTimer = null;
            if (model != null) {
                // read model.mTimer
                modelMTimer = model.mTimer;
            }
            updateLiveDataRegistration(3, modelMTimer);

            // read model.mTimer.getValue()
            Integer modelMTimerGetValue = modelMTimer != null ? modelMTimer.getValue() : null;
            codeButtonText = this.mboundView5.getResources().getString(R.string.verify_code_timer, modelMTimerGetValue);
        }
        // codeAndNameFilled ends up true only if the code has at least 4 characters and the name
        // is non-empty. When the code bits are clean it is forced false, and the apply view is
        // then not updated at all.
        if ((dirtyFlags & 0x307L) != 0) {

            if (!codeLengthEnough) {
                codeAndNameFilled = false;
            }
            // 0x800 records that both conditions hold, and that bit triggers the company read
            // below.
            if((dirtyFlags & 0x307L) != 0) {
                if(codeAndNameFilled) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        else {
            codeAndNameFilled = false;
        }
        // When the button-text inputs changed and no request is running, the text becomes
        // R.string.login_code. While a request runs, the timer text from the 0x80000 block stays.
        // With none of these bits set, the text is null but is never applied.
        long codeButtonTextFlags = dirtyFlags & 0x318L;
        if (codeButtonTextFlags != 0) {

            if (!gettingCode) {
                codeButtonText = this.mboundView5.getResources().getString(R.string.login_code);
            }
        }
        else {
            codeButtonText = null;
        }
        // field !TextUtils.isEmpty(model.mCompany.getValue())
        boolean companyNotEmpty = false;
        // field code, name and company all filled
        boolean applyEnabled = false;
        // The company is read only after the code and name already qualify.
        if ((dirtyFlags & 0x800L) != 0) {

            if (model != null) {
                // read model.mCompany
                modelMCompany = model.mCompany;
            }
            updateLiveDataRegistration(0, modelMCompany);

            if (modelMCompany != null) {
                // read model.mCompany.getValue()
                modelMCompanyGetValue = modelMCompany.getValue();
            }

            // read !TextUtils.isEmpty(model.mCompany.getValue())
            companyNotEmpty = !TextUtils.isEmpty(modelMCompanyGetValue);
        }
        // Example: a code of "1234", a non-empty name and an empty company give codeAndNameFilled
        // true but companyNotEmpty false, so the apply view is disabled. Typing a company makes
        // its write-back set 0x1, which reruns this under 0x307 and enables the view.
        long applyEnabledFlags = dirtyFlags & 0x307L;
        if (applyEnabledFlags != 0 && codeAndNameFilled) {
            applyEnabled = companyNotEmpty;
        }
        // batch finished
        if ((dirtyFlags & 0x302L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text matches
            // what it already shows, so the value echoed back through the text watcher does not
            // reset the field.
            TextViewBindingAdapter.setText(this.code, modelMCodeGetValue);
        }
        // Bit 0x200 comes only from the initial flag value and from invalidateAll, so the watchers
        // and click listeners are attached on the first pass and after a full invalidation, not on
        // each model change.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.code, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.company, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, companyandroidTextAttrChanged);
            // Through _internalCallbackOnClick, mboundView5 leads to model.getCode() and
            // mboundView8 to model.apply().
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.company, modelMCompanyGetValue);
            // The company value is shown both in the editable field and in mboundView13.
            TextViewBindingAdapter.setText(this.mboundView13, modelMCompanyGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The phone value is shown in two views, mboundView11 and phone.
            TextViewBindingAdapter.setText(this.mboundView11, modelMPhoneGetValue);
            TextViewBindingAdapter.setText(this.phone, modelMPhoneGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.mboundView2.setVisibility(mboundView2Visibility);
            this.mboundView9.setVisibility(mboundView9Visibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Disabled while a request is running; a null gettingCode unboxes to false, so the
            // view is enabled.
            this.mboundView5.setEnabled(notGettingCode);
        }
        if (codeButtonTextFlags != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, codeButtonText);
        }
        if (applyEnabledFlags != 0) {

            this.mboundView8.setEnabled(applyEnabled);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.name, modelMNameGetValue);
            // The name is mirrored into the EditText and into nameContent.
            TextViewBindingAdapter.setText(this.nameContent, modelMNameGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.webView.setVisibility(webViewVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.ixvenor.eop.login.viewmodel.InviteCodeViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;

        // Source ids match those given to the listener objects in the constructor. The model is
        // read once above, and if it is null both clicks do nothing.
        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.getCode();
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.apply();
                }
                break;
            }
        }
    }
}
