/*
 * Connects a LoginActivityViewModel to the login views in both directions. Model LiveData drives
 * the password text, the visibility of mboundView2, the enabled state of mboundView4 and the
 * show/hide icon. Edits to the password field flow back into model.mPws, and four clickable views
 * call model methods through _internalCallbackOnClick. setModel, invalidateAll and the LiveData
 * change handlers only set bits in mDirtyFlags under the instance lock. executeBindings later
 * takes and clears those bits and updates just the views whose inputs changed, and the bit set by
 * invalidateAll also installs the listeners.
 */
package com.ixvenor.eop.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.test.BR;
import com.ixvenor.eop.test.R;

public class ActivityLogin3BindingImpl extends ActivityLogin3Binding implements com.ixvenor.eop.test.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that are reached only by id to their slot in the bindings array. Slots
        // 6 to 9 become the topbar, tvCorpName, userPhone and protocolLayout fields passed to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.tv_corp_name, 7);
        sViewsWithIds.put(R.id.user_phone, 8);
        sViewsWithIds.put(R.id.protocol_layout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the password field's text changes: the text is read as a String and written
        // into model.mPws. When either the model or mPws is null, the typed text is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of model.mPws
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMPws = null;
            // Inverse of TextViewBindingAdapter.getTextString(password)
            java.lang.String passwordJavaLangObjectToString = null;
            // model
            com.ixvenor.eop.login.viewmodel.LoginActivityViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mPws != null
            boolean modelMPwsJavaLangObjectNull = false;



            passwordJavaLangObjectToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMPws = model.mPws;

                modelMPwsJavaLangObjectNull = (modelMPws) != (null);
                if (modelMPwsJavaLangObjectNull) {



                    modelMPws.setValue(passwordJavaLangObjectToString);
                }
            }
        }
    };

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityLogin3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, covering slots 0 to 9 used by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLogin3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: slot 0 for model.mShowPws and slot 1 for
        // model.mPws, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (com.ixvenor.eop.widget.LoginUserAndPrivateView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.ruffian.library.widget.RTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once the views are mapped, so they no longer carry the layout's binding
        // markers.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.ruffian.library.widget.RTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.password.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 3);
        // All four listeners dispatch to _internalCallbackOnClick with their own source id:
        // mCallback4 is 1 (clearPws), mCallback5 is 2 (changeShowPws), mCallback6 is 3
        // (openProtocol) and mCallback7 is 4 (toForgetPwd).
        mCallback4 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 2);
        // Called last, after every field is assigned, so the first executeBindings sees the views
        // and the callbacks it installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, replacing any pending bits with 0x8 alone.
                // Model-driven sections still run because their masks 0xd and 0xe both contain
                // 0x8.
                mDirtyFlags = 0x8L;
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
        // 19 is the binding id of the model variable
        if (19 == variableId) {
            setModel((com.ixvenor.eop.login.viewmodel.LoginActivityViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ixvenor.eop.login.viewmodel.LoginActivityViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 marks a new model. It lies in both 0xd and 0xe, so the next pass re-reads
            // mShowPws and mPws from that model and moves the LiveData observers to them.
            mDirtyFlags |= 0x4L;
        }
        // 19 is the model's variable id, the same one setVariable checks.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings.
        // Returning true reports that the change marked something dirty; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMShowPws((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMPws((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMShowPws(androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelMShowPws, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0x1; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMPws(androidx.lifecycle.MutableLiveData<java.lang.String> modelMPws, int fieldId) {
        // Same rule as above, setting bit 0x2 for the password LiveData.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a change arriving during this pass sets
        // fresh bits for the following pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixvenor.eop.login.viewmodel.LoginActivityViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelMPws = null;
        java.lang.Boolean modelMShowPwsGetValue = null;
        java.lang.String modelMPwsValue = null;
        boolean modelMPwsValueIsEmpty = false;
        boolean modelMPwsValueLengthGreaterThanOrEqual6 = false;
        int modelMPwsValueLength_6 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelMShowPwsGet = false;
        android.graphics.drawable.Drawable modelMShowPwsDrawable = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelMShowPws = null;
        int mboundView2Visibility = 0;

        // 0xf covers the four input bits: mShowPws, mPws, the model and the full-invalidate bit.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 0x1|0x4|0x8, so the icon is recomputed when mShowPws changed, the model
                // changed or everything was invalidated, but not when only mPws changed.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (model != null) {
                            // read model.mShowPws
                            modelMShowPws = model.mShowPws;
                        }
                        // Points slot 0's observer at the current mShowPws; with a null model the
                        // registration receives null.
                        updateLiveDataRegistration(0, modelMShowPws);


                        // getValue can return null. safeUnbox turns a null Boolean into false, so
                        // an unset mShowPws selects pwd_hide.
                        if (modelMShowPws != null) {
                            // read model.mShowPws.getValue()
                            modelMShowPwsGetValue = modelMShowPws.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowPws.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxModelMShowPwsGet = androidx.databinding.ViewDataBinding.safeUnbox(modelMShowPwsGetValue);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxModelMShowPwsGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }



                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowPws.getValue()) ? @drawable/pwd_show : @drawable/pwd_hide
                        modelMShowPwsDrawable = ((androidxDatabindingViewDataBindingSafeUnboxModelMShowPwsGet) ? (getDrawableFromResource(mboundView3, R.drawable.pwd_show)) : (getDrawableFromResource(mboundView3, R.drawable.pwd_hide)));
                }
                // 0xe is 0x2|0x4|0x8, so the password-derived values are recomputed when mPws
                // changed, the model changed or everything was invalidated.
                if ((dirtyFlags & 0xeL) != 0) {


                        if (model != null) {
                            // read model.mPws
                            modelMPws = model.mPws;
                        }
                        updateLiveDataRegistration(1, modelMPws);


                        // A null model, null LiveData or null value leaves modelMPwsValue null.
                        // TextUtils.isEmpty counts null as empty, so mboundView2 becomes GONE.
                        if (modelMPws != null) {
                            // read model.mPws.getValue()
                            modelMPwsValue = modelMPws.getValue();
                        }


                        // read TextUtils.isEmpty(model.mPws.getValue())
                        modelMPwsValueIsEmpty = android.text.TextUtils.isEmpty(modelMPwsValue);
                        // read StringUtils.length(model.mPws.getValue())
                        modelMPwsValueLength_6 = com.briroza.platform.framework.utils.StringUtils.length(modelMPwsValue);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(modelMPwsValueIsEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }



                        // read StringUtils.length(model.mPws.getValue()) >= 6
                        modelMPwsValueLengthGreaterThanOrEqual6 = (modelMPwsValueLength_6) >= (6);

                        // read TextUtils.isEmpty(model.mPws.getValue()) ? View.GONE : View.VISIBLE
                        mboundView2Visibility = ((modelMPwsValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // 0x8 is set only by invalidateAll, so the click listeners and the text watcher are
        // installed on a full invalidate, not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback7);
            // Only the after-change slot gets the inverse listener; the three null callbacks add
            // no other text hooks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // mboundView4 is enabled only when StringUtils.length of the password is at least 6: a
            // length of 5 disables it and 6 enables it.
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.mboundView4.setEnabled(modelMPwsValueLengthGreaterThanOrEqual6);
            // Writes mPws into the same field whose watcher writes back into mPws, so the view and
            // the model carry the same text after a pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, modelMPwsValue);
        }
        // The drawable is computed only under the 0xd bits, so this guard keeps a pass that
        // touched only mPws from applying the null initial value.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, modelMShowPwsDrawable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.ixvenor.eop.login.viewmodel.LoginActivityViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // Source ids are the ones given to the listeners in the constructor. Each case does
        // nothing while mModel is null, and an unrecognised id takes no action.
        switch(sourceId) {
            case 3: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.openProtocol();
                }
                break;
            }
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.clearPws();
                }
                break;
            }
            case 4: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.toForgetPwd();
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.changeShowPws();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.mShowPws
        flag 1 (0x2L): model.mPws
        flag 2 (0x4L): model
        flag 3 (0x8L): null
        flag 4 (0x10L): TextUtils.isEmpty(model.mPws.getValue()) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(model.mPws.getValue()) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): safeUnbox(model.mShowPws.getValue()) ? @drawable/pwd_show : @drawable/pwd_hide
        flag 7 (0x80L): safeUnbox(model.mShowPws.getValue()) ? @drawable/pwd_show : @drawable/pwd_hide
    flag mapping end*/
}
