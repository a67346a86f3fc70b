/*
 * Binds the phone-verification screen to a PhoneVerifyViewModel. Six LiveData fields of the model
 * drive the code and phone text, the next button's enabled state, the send-code button's label and
 * enabled state, and the visibility of the tip, the check label and the web view. Each LiveData
 * change or setModel call sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and recomputes only the views whose masks match. Two inverse
 * listeners write edited text back into mCode and mPhone, and three click callbacks route through
 * _internalCallbackOnClick to model methods.
 */
package com.ixvenor.eop.test.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.view.FixWebView;
import com.ixvenor.eop.login.viewmodel.PhoneVerifyViewModel;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.generated.callback.OnClickListener;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.EditTextWithDel;

/**
 * Implements OnClickListener.Listener so the three OnClickListener instances created in the
 * constructor can call back into _internalCallbackOnClick with their source id.
 */
public class ActivityPhoneVerifyBindingImpl extends ActivityPhoneVerifyBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array; slots 8 to 12 are filled by looking
     * these ids up in the view tree.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 8);
        sViewsWithIds.put(R.id.tv_corp_name, 9);
        sViewsWithIds.put(R.id.ll_phone, 10);
        sViewsWithIds.put(R.id.phone_pre, 11);
        sViewsWithIds.put(R.id.ll_code, 12);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * mapBindings walks the root view and fills a 13-slot array, indexes 0 to 12, which the
     * private constructor then casts into the typed view fields.
     */
    public ActivityPhoneVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityPhoneVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed here is the number of observed fields, matching localFieldId 0 to 5 in
        // onFieldChange and the slots used by updateLiveDataRegistration. Each array slot is cast
        // to its view type, so a layout whose views have other types throws ClassCastException
        // here.
        super(bindingComponent, root, 6
                , (EditText) bindings[3]
                , (RLinearLayout) bindings[12]
                , (RLinearLayout) bindings[10]
                , (EditTextWithDel) bindings[2]
                , (TextView) bindings[11]
                , (View) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (RTextView) bindings[5]
                , (TextView) bindings[1]
                , (FixWebView) bindings[7]
        );
        // Clears the tags that mapBindings used to locate each bound view.
        this.etCode.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (RTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.phone.setTag(null);
        this.tvGeelyCheck.setTag(null);
        this.tvNext.setTag(null);
        this.tvTip.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 3);
        // Sets bit 0x80 so the first executeBindings pass evaluates every expression and attaches
        // the listeners; this replaces the all-ones initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setModel((PhoneVerifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable PhoneVerifyViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelMShowWebView((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeModelMCode((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeModelIsCheckBoolean((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeModelMPhone((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeModelMTimer((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 5:
                return onChangeModelMGettingCode((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below marks one bit, 0x1 through 0x20 in localFieldId order, and only when
     * fieldId is 0; any other fieldId returns false without marking anything.
     */
    private boolean onChangeModelMShowWebView(androidx.lifecycle.MutableLiveData<Boolean> ModelMShowWebView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMCode(androidx.lifecycle.MutableLiveData<String> ModelMCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsCheckBoolean(androidx.lifecycle.MutableLiveData<Integer> ModelIsCheckBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMPhone(androidx.lifecycle.MutableLiveData<String> ModelMPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMTimer(androidx.lifecycle.MutableLiveData<Integer> ModelMTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMGettingCode(LiveData<Boolean> ModelMGettingCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneVerifyViewModel model = mModel;
        MutableLiveData<Boolean> ModelMShowWebView = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelMShowWebView = false;
        int ModelMShowWebViewViewVISIBLEViewGONE = 0;
        MutableLiveData<String> ModelMCode = null;
        String ModelMCodeGet = null;
        boolean StringUtilsLengthModelMCodeGetInt4 = false;
        MutableLiveData<Integer> ModelIsCheckBoolean = null;
        Integer ModelIsCheckBooleanGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelIsCheckBooleanGet = 0;
        boolean ModelIsCheckBooleanInt12 = false;
        boolean ModelIsCheckBooleanInt11 = false;
        int ModelIsCheckBooleanInt12ViewVISIBLEViewGONE = 0;
        String ModelIsCheckBooleanInt12TvGeelyCheckGeelyCertificationTvGeelyCheckLoginDomainAccount = null;
        boolean ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14 = false;
        int ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14ViewGONEViewVISIBLE = 0;
        MutableLiveData<String> ModelMPhone = null;
        String ModelMPhoneGet = null;
        LiveData<Boolean> ModelMGettingCode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelMGettingCode = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelMGettingCodeNot = false;
        MutableLiveData<Integer> ModelMTimer = null;
        Integer ModelMTimerGet = null;
        String ModelMGettingCodeMboundView4LoginCodeTimerMboundView4LoginCodeSend = null;

        // Each block below reads one LiveData when that field's own bit, 0x40 (new model) or 0x80
        // (invalidate) is set.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    // read model.mShowWebView
                    ModelMShowWebView = model.mShowWebView;
                }
                // Re-registers slot 0 on every pass that reads it, even with a null field, so
                // after a model swap the observer follows the new model's LiveData.
                updateLiveDataRegistration(0, ModelMShowWebView);

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowWebView.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelMShowWebView = ViewDataBinding.safeUnbox(ModelMShowWebView != null ? ModelMShowWebView.getValue() : null);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxModelMShowWebView) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowWebView.getValue()) ? View.VISIBLE : View.GONE
                ModelMShowWebViewViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelMShowWebView) ? (View.VISIBLE) : (View.GONE));
            }

            // mCode drives both etCode's text and tvNext's enabled state. For example, "1234" has
            // length 4 and enables tvNext, while "123" leaves it disabled.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (model != null) {
                    // read model.mCode
                    ModelMCode = model.mCode;
                }
                updateLiveDataRegistration(1, ModelMCode);

                // read model.mCode.getValue()
                ModelMCodeGet = (ModelMCode != null) ? ModelMCode.getValue() : null;
                // read com.briroza.platform.framework.utils.StringUtils.length(model.mCode.getValue()) >= 4
                StringUtilsLengthModelMCodeGetInt4 = (StringUtils.length(ModelMCodeGet)) >= (4);
            }

            // isCheckBoolean holds an Integer that is compared with 11, 12 and 14. A null value
            // unboxes to 0 and matches none of them, so the tip is gone, the label shows
            // login_domain_account and stays visible. With 12, the tip is VISIBLE and the label
            // shows the certification string.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (model != null) {
                    // read model.isCheckBoolean
                    ModelIsCheckBoolean = model.isCheckBoolean;
                }
                updateLiveDataRegistration(2, ModelIsCheckBoolean);

                // read model.isCheckBoolean.getValue()
                ModelIsCheckBooleanGet = (ModelIsCheckBoolean != null) ? ModelIsCheckBoolean.getValue() : null;
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isCheckBoolean.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelIsCheckBooleanGet = ViewDataBinding.safeUnbox(ModelIsCheckBooleanGet);
                // read (model.isCheckBoolean.getValue()) == (12)
                ModelIsCheckBooleanInt12 = (androidxDatabindingViewDataBindingSafeUnboxModelIsCheckBooleanGet) == (12);
                // read (model.isCheckBoolean.getValue()) == (11)
                ModelIsCheckBooleanInt11 = (androidxDatabindingViewDataBindingSafeUnboxModelIsCheckBooleanGet) == (11);
                // These branch bits (0x800 and 0x8000 versus 0x400 and 0x4000, then 0x200 versus
                // 0x100) record the outcome of the == 12 and == 11 tests. Only 0x100 is read again
                // later, to decide whether the == 14 test runs.
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (ModelIsCheckBooleanInt12) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (ModelIsCheckBooleanInt11) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // read (model.isCheckBoolean.getValue()) == (12) ? View.VISIBLE : View.GONE
                ModelIsCheckBooleanInt12ViewVISIBLEViewGONE = ((ModelIsCheckBooleanInt12) ? (View.VISIBLE) : (View.GONE));
                // read (model.isCheckBoolean.getValue()) == (12) ? @string/geely_certification : @string/login_domain_account
                ModelIsCheckBooleanInt12TvGeelyCheckGeelyCertificationTvGeelyCheckLoginDomainAccount = tvGeelyCheck.getResources().getString(
                        (ModelIsCheckBooleanInt12) ? (R.string.geely_certification) : (R.string.login_domain_account));
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                if (model != null) {
                    // read model.mPhone
                    ModelMPhone = model.mPhone;
                }
                updateLiveDataRegistration(3, ModelMPhone);

                // read model.mPhone.getValue()
                ModelMPhoneGet = (ModelMPhone != null) ? ModelMPhone.getValue() : null;
            }

            // 0xf0 includes the timer bit 0x10 because the send button's text depends on mTimer
            // while a code is being fetched; a timer tick therefore recomputes the label through
            // this block.
            if ((dirtyFlags & 0xf0L) != 0) {
                if (model != null) {
                    // read model.mGettingCode
                    ModelMGettingCode = model.mGettingCode;
                }
                updateLiveDataRegistration(5, ModelMGettingCode);

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.mGettingCode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelMGettingCode = ViewDataBinding.safeUnbox(ModelMGettingCode != null ? ModelMGettingCode.getValue() : null);
                // 0x80000 (fetching) routes to the timer text below; 0x40000 (not fetching) leaves
                // the send text to be chosen further down.
                if ((dirtyFlags & 0xf0L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxModelMGettingCode) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // 0xe0 leaves out the timer bit, so a timer tick alone does not recompute the
                // button's enabled state.
                if ((dirtyFlags & 0xe0L) != 0) {
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(model.mGettingCode.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelMGettingCodeNot = !androidxDatabindingViewDataBindingSafeUnboxModelMGettingCode;
                }
            }
        }

        // mTimer is read and registered only on passes where mGettingCode is true. For example,
        // with mGettingCode true and mTimer 30, login_code_timer is formatted with 30 as its
        // argument.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (model != null) {
                // read model.mTimer
                ModelMTimer = model.mTimer;
            }
            updateLiveDataRegistration(4, ModelMTimer);

            // read model.mTimer.getValue()
            ModelMTimerGet = (ModelMTimer != null) ? ModelMTimer.getValue() : null;
            // read @string/login_code_timer
            ModelMGettingCodeMboundView4LoginCodeTimerMboundView4LoginCodeSend = mboundView4.getResources().getString(R.string.login_code_timer, ModelMTimerGet);
        }

        // The == 14 test runs only when the == 11 test failed (bit 0x100), which yields the
        // combined rule value == 11 || value == 14. Bit 0x100 is only set inside the 0xc4 block,
        // so the unboxed value read here is fresh.
        if (((dirtyFlags & 0x100L) != 0) && ((androidxDatabindingViewDataBindingSafeUnboxModelIsCheckBooleanGet) == (14))) {
            // read (model.isCheckBoolean.getValue()) == (14)
            ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14 = true;
        }
        // For example, 11 or 14 hides the check label (GONE), while 12, 0 or a null value (unboxed
        // to 0) keeps it VISIBLE.
        if ((dirtyFlags & 0xc4L) != 0) {
            if (ModelIsCheckBooleanInt11) {
                ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14 = true;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // read (value == 11 || value == 14) ? View.GONE : View.VISIBLE
            ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14ViewGONEViewVISIBLE = ((ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14) ? (View.GONE) : (View.VISIBLE));
        }
        // When no code is being fetched, the button shows login_code_send, replacing the null left
        // when the timer block was skipped.
        if ((dirtyFlags & 0xf0L) != 0) {
            if (!androidxDatabindingViewDataBindingSafeUnboxModelMGettingCode) {
                // read @string/login_code_send
                ModelMGettingCodeMboundView4LoginCodeTimerMboundView4LoginCodeSend = mboundView4.getResources().getString(R.string.login_code_send);
            }
        }

        // This runs before the 0x80 block, so on the first pass the initial text is written before
        // etCode's watcher is attached and is not pushed back into mCode.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.etCode, ModelMCodeGet);
            this.tvNext.setEnabled(StringUtilsLengthModelMCodeGetInt4);
        }
        // Only the invalidate bit attaches the text watchers and click listeners, so this happens
        // once per invalidateAll, not on every model change.
        if ((dirtyFlags & 0x80L) != 0) {
            // event etCode
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (null), (null), (null), etCodeandroidTextAttrChanged);
            // event mboundView4
            this.mboundView4.setOnClickListener(mCallback8);
            // event phone
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (null), (null), (null), phoneandroidTextAttrChanged);
            // event tvGeelyCheck
            this.tvGeelyCheck.setOnClickListener(mCallback10);
            // event tvNext
            this.tvNext.setOnClickListener(mCallback9);
        }
        // The send-code button is disabled while mGettingCode is true, so it cannot be pressed
        // again until fetching ends.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView4.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelMGettingCodeNot);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ModelMGettingCodeMboundView4LoginCodeTimerMboundView4LoginCodeSend);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, ModelMPhoneGet);
        }
        // The check label's text and visibility and the tip's visibility all come from the same
        // isCheckBoolean value computed above.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGeelyCheck, ModelIsCheckBooleanInt12TvGeelyCheckGeelyCertificationTvGeelyCheckLoginDomainAccount);
            this.tvGeelyCheck.setVisibility(ModelIsCheckBooleanInt11ModelIsCheckBooleanInt14ViewGONEViewVISIBLE);
            this.tvTip.setVisibility(ModelIsCheckBooleanInt12ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.webView.setVisibility(ModelMShowWebViewViewVISIBLEViewGONE);
        }
    }
    /**
     * Inverse binding for etCode: each text change copies the current text into mCode, whose
     * observer then sets bit 0x2 and rebinds etCode and tvNext. Nothing is written when there is
     * no model or mCode is null.
     */
    private InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes from UI -> data source
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // model != null
            boolean ModelJavaLangObjectNull = false;
            // model.mCode
            androidx.lifecycle.MutableLiveData<String> ModelMCode = null;
            // model.mCode != null
            boolean ModelMCodeJavaLangObjectNull = false;
            // model
            PhoneVerifyViewModel Model = mModel;
            // model != null
            ModelJavaLangObjectNull = (Model) != (null);
            if (ModelJavaLangObjectNull) {

                ModelMCode = Model.mCode;
                ModelMCodeJavaLangObjectNull = (ModelMCode) != (null);
                if (ModelMCodeJavaLangObjectNull) {

                    ModelMCode.setValue(((String) (callbackArg)));
                }
            }
        }
    };
    /**
     * Inverse binding for phone: each text change copies the current text into mPhone, whose
     * observer sets bit 0x8. Nothing is written when there is no model or mPhone is null.
     */
    private InverseBindingListener phoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes from UI -> data source
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // model != null
            boolean ModelJavaLangObjectNull = false;
            // model.mPhone
            androidx.lifecycle.MutableLiveData<String> ModelMPhone = null;
            // model.mPhone != null
            boolean ModelMPhoneJavaLangObjectNull = false;
            // model
            PhoneVerifyViewModel Model = mModel;
            // model != null
            ModelJavaLangObjectNull = (Model) != (null);
            if (ModelJavaLangObjectNull) {


                ModelMPhone = Model.mPhone;
                ModelMPhoneJavaLangObjectNull = (ModelMPhone) != (null);
                if (ModelMPhoneJavaLangObjectNull) {

                    ModelMPhone.setValue(((String) (callbackArg)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Send-code button in binding slot 4; its text, its enabled state and its click handling
     * (callback 1) are all set in this class.
     */
    private final com.ruffian.library.widget.RTextView mboundView4;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean ModelJavaLangObjectNull = false;
                // model
                PhoneVerifyViewModel Model = mModel;
                // model != null
                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {


                    Model.getCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean ModelJavaLangObjectNull = false;
                // model
                PhoneVerifyViewModel Model = mModel;
                // model != null
                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {


                    Model.openProtocol();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean ModelJavaLangObjectNull = false;
                // model
                PhoneVerifyViewModel Model = mModel;
                // model != null
                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {


                    Model.goIdentify();
                }
                break;
            }
        }
    }
}
