/*
 * Binds a set-password screen to a SetPasswordViewModel. The model's mPws LiveData fills the code
 * field and, by its length, enables the mboundView3 button. mShowPws picks the drawable on the
 * mboundView2 icon. Edits typed into the field flow back into mPws through an inverse listener.
 * Each change is recorded as a bit in mDirtyFlags (0x1 mShowPws, 0x2 mPws, 0x4 new model, 0x8 full
 * invalidation), and executeBindings consumes all pending bits in one pass. Two click callbacks
 * send taps on the icon and the button to the model's changeShowPws and changePwd.
 */
package com.ixvenor.eop.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briroza.platform.framework.utils.StringUtils;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.generated.callback.OnClickListener;

public class ActivitySetPasswordBindingImpl extends ActivitySetPasswordBinding implements com.ixvenor.eop.test.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression get fixed slots 4 to 7 in the bindings array.
        // Slots 0 to 3 (root, code field, icon, button) are found through their binding tags by
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 4);
        sViewsWithIds.put(R.id.tip, 5);
        sViewsWithIds.put(R.id.psw_tip, 6);
        sViewsWithIds.put(R.id.psw_level, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView3;
    // variables
    private androidx.databinding.InverseBindingListener codeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of text
            //         is model.mPws.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(code);
            // localize variables for thread safety
            // model.mPws != null
            boolean modelMPwsJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mPws
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMPws = null;
            // model
            com.ixvenor.eop.login.viewmodel.SetPasswordViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMPws = model.mPws;

                modelMPwsJavaLangObjectNull = (modelMPws) != (null);
                if (modelMPwsJavaLangObjectNull) {




                    modelMPws.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Starts at -1L, and the constructor's invalidateAll then replaces it with 0x8. Every read and
     * write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    public ActivitySetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for eight slots, giving the bindings array indexed as described for
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields: local ids 0 (mShowPws) and 1 (mPws),
        // matching onFieldChange and updateLiveDataRegistration. Slot 1 and slots 4 to 7 become
        // the base class view fields.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (com.ixvenor.eop.login.PasswordPowerLevel) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // Clears the tags mapBindings used to find these views once the references are held.
        this.code.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ruffian.library.widget.RTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        // Schedules the first full pass, which attaches the listeners and reads whatever model is
        // set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone falls inside every mask tested in
                // executeBindings (0xf, 0xd, 0xe and 0x8), so every binding and listener is
                // refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 19 is accepted, as the model; any other id returns false so the caller knows
        // nothing was applied. A variable that is not a SetPasswordViewModel fails the cast with
        // ClassCastException.
        if (19 == variableId) {
            setModel((com.ixvenor.eop.login.viewmodel.SetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.ixvenor.eop.login.viewmodel.SetPasswordViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 reruns both the icon path (0xd) and the password path (0xe) on the next
            // pass. It does not reattach listeners, which needs 0x8.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 19 changed.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the LiveData that fired, 0 for mShowPws and 1 for mPws, as registered
        // in executeBindings. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMShowPws((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMPws((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMShowPws(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMShowPws, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; any other fieldId is ignored
        // and returns false.
        if (fieldId == com.ixvenor.eop.test.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMPws(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMPws, int fieldId) {
        if (fieldId == com.ixvenor.eop.test.BR._all) {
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
        // Snapshots and clears the flags under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelShowPwsGetValueBoolean = false;
        boolean strLength6 = false;
        com.ixvenor.eop.login.viewmodel.SetPasswordViewModel model = mModel;
        java.lang.String modelMPwsGetValue = null;
        android.graphics.drawable.Drawable modelShowPwsGetValueMboundView2PwdShowMboundView2PwdHide = null;
        java.lang.Boolean modelShowPwsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelShowPws = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelMPws = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a change to mPws alone gives flags 0x2. Then 0x2 & 0xd is 0, so this icon
            // block is skipped, while 0x2 & 0xe is 2, so the password block runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.mShowPws
                        modelShowPws = model.mShowPws;
                    }
                    // Registers slot 0 again on each pass, so observation follows the current
                    // model's mShowPws, or stops when the model or field is null.
                    updateLiveDataRegistration(0, modelShowPws);


                    if (modelShowPws != null) {
                        // read model.mShowPws.getValue()
                        modelShowPwsGetValue = modelShowPws.getValue();
                    }


                    // read safeUnbox(model.mShowPws.getValue())
                    modelShowPwsGetValueBoolean = ViewDataBinding.safeUnbox(modelShowPwsGetValue);

                if((dirtyFlags & 0xdL) != 0) {
                    if(modelShowPwsGetValueBoolean) {
                            // read model.mShowPws.getValue() ? @drawable/pwd_show : @drawable/pwd_hide
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            // read model.mShowPws.getValue() ? @drawable/pwd_show : @drawable/pwd_hide
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read model.mShowPws.getValue() ? @drawable/pwd_show : @drawable/pwd_hide
                    modelShowPwsGetValueMboundView2PwdShowMboundView2PwdHide = modelShowPwsGetValueBoolean ? getDrawableFromResource(mboundView2, R.drawable.pwd_show) : getDrawableFromResource(mboundView2, R.drawable.pwd_hide);
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (model != null) {
                        // read model.mPws
                        modelMPws = model.mPws;
                    }
                    // Same registration step for slot 1 and the current mPws.
                    updateLiveDataRegistration(1, modelMPws);


                    if (modelMPws != null) {
                        // read model.mPws.getValue()
                        modelMPwsGetValue = modelMPws.getValue();
                    }


                    // read com.briroza.platform.framework.utils.StringUtils.length(model.mPws.getValue()) >= 6
                    strLength6 = StringUtils.length(modelMPwsGetValue) >= 6;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, modelMPwsGetValue);
                this.mboundView3.setEnabled(strLength6);
        }
        // Listeners do not depend on the model, so they are attached only on a full invalidation.
        // codeandroidTextAttrChanged is the inverse text listener that writes back to mPws.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.code, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for the same bits that computed the drawable, so a skipped icon path never
            // applies a stale null.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, modelShowPwsGetValueMboundView2PwdShowMboundView2PwdHide);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the icon and calls changeShowPws; 2 comes from the button and
        // calls changePwd. With no model set, the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.ixvenor.eop.login.viewmodel.SetPasswordViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.changeShowPws();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.ixvenor.eop.login.viewmodel.SetPasswordViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.changePwd();
                }
                break;
            }
        }
    }
}
