/*
 * Concrete binding for activity_group_manager that keeps ownerManager's visibility in step with
 * the model's isOwner LiveData and sends clicks on three rows to the model. Its state is the
 * mDirtyFlags bitmask: 0x1 is set when the isOwner LiveData reports a change, 0x2 when setModel
 * replaces the model, and 0x4 by invalidateAll for a full rebind. setModel, onFieldChange and
 * invalidateAll only set bits and request a rebind. executeBindings later takes and clears the
 * bits under the lock and updates only the views those bits cover. Clicks return through
 * _internalCallbackOnClick, carrying the id each OnClickListener was created with.
 */
package com.jallaza.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;
import com.jallaza.im.R;

public class ActivityGroupManagerBindingImpl extends ActivityGroupManagerBinding implements com.jallaza.im.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views without binding expressions to slots in the bindings array: tb_join
        // goes to 5 and tb_at to 6, matching the indexes the constructor casts to IosSwitch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_join, 5);
        sViewsWithIds.put(R.id.tb_at, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // Fields
    private long mDirtyFlags = -1L;

    public ActivityGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 7 views, with tagged views at 0 to 4 and
        // the ids from sViewsWithIds at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: a single observable slot, index 0, used for
        // model.isOwner.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.peldetor.common.widget.ios_switch.IosSwitch) bindings[6]
            , (com.peldetor.common.widget.ios_switch.IosSwitch) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate each bound view.
        this.mboundView0.setTag(null);
        this.ownerManager.setTag(null);
        this.rlExchangeGroup.setTag(null);
        this.rlSetManager.setTag(null);
        this.tvSetSilenced.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.jallaza.im.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.jallaza.im.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.jallaza.im.generated.callback.OnClickListener(this, 2);
        // Requests the first full bind. The listeners must exist before this call because that
        // bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 on its own still passes every mask executeBindings
                // tests, so every view is rebound.
                mDirtyFlags = 0x4L;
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
        // Any variable id other than BR.model returns false, telling the caller this layout has no
        // such variable.
        if (BR.model == variableId) {
            setModel((com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 marks the model itself as replaced, which makes executeBindings read isOwner
            // from the new model and move the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isOwner LiveData registered in executeBindings; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsOwner((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsOwner(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsOwner, int fieldId) {
        // Only a BR._all notification marks the view dirty, and returning true tells the framework
        // a rebind is needed.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving during the bind sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsOwnerGetValue = null;
        com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel model = mModel;
        int modelIsOwnerViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsOwner = null;
        boolean modelIsOwnerGetValueBoolean = false;

        // 0x7 covers all three dirty sources, so any of them causes isOwner to be re-read.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read model.isOwner
                    modelIsOwner = (model != null) ? model.getIsOwner() : null;

                    // Registering slot 0 moves observation to the current isOwner LiveData, or
                    // drops it when that is null, so later values reach onChangeModelIsOwner.
                    updateLiveDataRegistration(0, modelIsOwner);
                    modelIsOwnerGetValue = (modelIsOwner != null) ? modelIsOwner.getValue() : null;
                    // safeUnbox turns null into false, whether the null comes from the model, the
                    // LiveData or an unset value, so ownerManager is hidden in each of those
                    // cases.
                    modelIsOwnerGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelIsOwnerGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelIsOwnerGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // owner management is shown only to the owner
                    modelIsOwnerViewVISIBLEViewGONE = ((modelIsOwnerGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: setModel with a model whose isOwner holds true sets 0x2, and this bind
            // shows ownerManager; a later change of that LiveData to false sets 0x1 and hides it
            // again.
            this.ownerManager.setVisibility(modelIsOwnerViewVISIBLEViewGONE);
        }
        // Only a full invalidation sets 0x4, so the click listeners are attached on the first bind
        // and not touched by model or isOwner changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rlExchangeGroup.setOnClickListener(mCallback2);
            this.rlSetManager.setOnClickListener(mCallback1);
            this.tvSetSilenced.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mModel at click time and does nothing if no model has been set.
        switch(sourceId) {
            case 1: {
                com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel model = mModel;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.setmanager();
                }
                break;
            }
            case 2: {
                com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel model = mModel;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.exchangeEvent();
                }
                break;
            }
            case 3: {
                com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel model = mModel;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.setGroupSilence();
                }
                break;
            }
        }
    }
}
