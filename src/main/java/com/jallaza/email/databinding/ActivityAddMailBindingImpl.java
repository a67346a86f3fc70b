/*
 * Connects an AddMailViewModel's LiveData fields to the add-mail screen. Each field drives a
 * view's text, hint, enabled state, drawable or visibility, and edits in the mail and password
 * fields flow back into the model. setModel, invalidateAll and the onChangeModel handlers record
 * changes as bits in mDirtyFlags. executeBindings later takes those bits, re-reads only the
 * affected LiveData, re-registers observers and writes the results to the views. The two clear
 * icons route clicks through _internalCallbackOnClick to the model, and the constructor ends with
 * invalidateAll so the first pass binds everything and attaches the listeners.
 */
package com.jallaza.email.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.jallaza.email.BR;
import com.jallaza.email.R;
import com.jallaza.email.generated.callback.OnClickListener;
import com.jallaza.email.ui.add.vm.AddMailViewModel;
import com.briroza.platform.common.imagepick.view.MaxHeightRecyclerView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Implements the click listener interface so both clear icons share one callback; each
 * OnClickListener carries a source id that tells the clicks apart.
 */
public class ActivityAddMailBindingImpl extends ActivityAddMailBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to fixed slots in the bindings array,
     * which the constructor then reads by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 9 to 16 come from this table, while slots 0 to 8 are filled from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 9);
        sViewsWithIds.put(R.id.tv_add_mail_title, 10);
        sViewsWithIds.put(R.id.tv_add_mail_explain, 11);
        sViewsWithIds.put(R.id.rl_mail, 12);
        sViewsWithIds.put(R.id.ll_eidt_psw, 13);
        sViewsWithIds.put(R.id.fl_change_pwd, 14);
        sViewsWithIds.put(R.id.rv_list, 15);
        sViewsWithIds.put(R.id.view_rv_bottom, 16);
    }

    // views
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * These image views are used only by expressions and click handling, so they stay private here
     * rather than being exposed on the base binding.
     */
    @NonNull
    private final ImageView clearMailView;
    @NonNull
    private final ImageView clearPwdView;
    @NonNull
    private final ImageView showPwdView;
    // Inverse Binding Event Handlers
    private InverseBindingListener etMailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into model.mMail
            String etMailGetText = TextViewBindingAdapter.getTextString(etMail);
            // mModel is read at call time, so an edit made before any model is set, or while mMail
            // is null, is dropped rather than stored.
            AddMailViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelMMail = model.getMMail();
                if (modelMMail != null) {
                    modelMMail.setValue(etMailGetText);
                }
            }
        }
    };
    /**
     * Two-way counterpart for the password field: each edit is written into mPassword, whose
     * change later sets bit 0x10 and passes the value back through setText.
     */
    private InverseBindingListener tvMailPasswordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into model.mPassword
            String tvMailPasswordGetText = TextViewBindingAdapter.getTextString(tvMailPassword);
            // Same null handling as the mail listener: with no model or no mPassword LiveData, the
            // typed text is not stored.
            AddMailViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelMPassword = model.getMPassword();
                if (modelMPassword != null) {
                    modelMPassword.setValue(tvMailPasswordGetText);
                }
            }
        }
    };
    // listeners
    private final OnClickListener clearMailCallback;
    private final OnClickListener clearPwdCallback;
    /**
     * Pending-change bits. 0x1 to 0x80 match LiveData slots 0 to 7 in onFieldChange, 0x100 means
     * the model was replaced and 0x200 means a full rebind. Higher bits appear only in the local
     * copy inside executeBindings. Access is under the instance lock because setters and observer
     * callbacks write it while executeBindings reads and clears it.
     */
    private long mDirtyFlags = -1L;
    
    public ActivityAddMailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 17 slots: indices 0 to 8 are views found by binding tag and 9 to 16 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    
    private ActivityAddMailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the number of observed fields, matching local ids 0 to 7 used by
        // updateLiveDataRegistration and onFieldChange. The indices below must stay in step with
        // sViewsWithIds and the layout's tags.
        super(bindingComponent, root, 8
            , (REditText) bindings[1]
            , (FrameLayout) bindings[14]
            , (Group) bindings[8]
            , (RLinearLayout) bindings[13]
            , (RLinearLayout) bindings[12]
            , (MaxHeightRecyclerView) bindings[15]
            , (View) bindings[9]
            , (RTextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (EditText) bindings[3]
            , (View) bindings[16]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.etMail.setTag(null);
        this.groupList.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.clearMailView = (ImageView) bindings[2];
        this.clearMailView.setTag(null);
        this.clearPwdView = (ImageView) bindings[4];
        this.clearPwdView.setTag(null);
        this.showPwdView = (ImageView) bindings[5];
        this.showPwdView.setTag(null);
        this.tvAddMail.setTag(null);
        this.tvJumpConfig.setTag(null);
        this.tvMailPassword.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        clearPwdCallback = new OnClickListener(this, 2);
        clearMailCallback = new OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings pass evaluates every expression
        // and attaches the watchers and click listeners.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial -1 and any pending bits with
                // 0x200. That bit is part of every 0x3xx mask in executeBindings, so every section
                // runs.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a model change that has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is recognised; any other id returns false without side effects.
        if (BR.model == variableId) {
            setModel((AddMailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AddMailViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x100 is included in every per-field mask, so a new model forces all eight
            // LiveData fields to be re-read and their observers moved to the new model's objects.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData emits. localFieldId is the slot given to
        // updateLiveDataRegistration, so slot 3 (mMailType) sets bit 0x8, slot 6 (mMail) sets
        // 0x40, and so on. Returning true requests a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMClearVisiable((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMAddEnable((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeModelMShowPws((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeModelMMailType((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeModelMPassword((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeModelMShowList((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeModelMMail((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeModelMClearPwdVisiable((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMClearVisiable(MutableLiveData<Boolean> ModelMClearVisiable, int fieldId) {
        // Only a whole-object change counts; any other field id returns false and leaves no bit
        // set. The same rule holds in each handler below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMAddEnable(MutableLiveData<Boolean> ModelMAddEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMShowPws(MutableLiveData<Boolean> ModelMShowPws, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds three outputs: the password hint, the jump-config text and the jump-config
     * visibility.
     */
    private boolean onChangeModelMMailType(MutableLiveData<Integer> ModelMMailType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMPassword(MutableLiveData<String> ModelMPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMShowList(MutableLiveData<Boolean> ModelMShowList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMMail(MutableLiveData<String> ModelMMail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMClearPwdVisiable(MutableLiveData<Boolean> ModelMClearPwdVisiable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits under the lock, so changes that arrive during this
        // pass set fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddMailViewModel model = mModel;
        // These defaults apply when a section is skipped or the model is null. safeUnbox turns a
        // missing Boolean into false and a missing Integer into 0.
        int modelMClearVisiableViewVISIBLEViewGONE = 0;
        boolean modelMAddEnableGetValue = false;
        Drawable modelMShowPwsDrawable = null;
        int modelMMailTypeGetValue = 0;
        boolean modelMMailTypeIsTwo = false;
        int modelMMailTypeThreeViewGONEViewVISIBLE = 0;
        String modelMPasswordGetValue = null;
        int modelMShowListViewVISIBLEViewGONE = 0;
        String modelMMailGetValue = null;
        int modelMClearPwdVisiableViewVISIBLEViewGONE = 0;
        boolean useAuthorizationCode = false;
        String passwordHint = null;
        String jumpConfigText = null;

        // 0x3ff covers every bit that mDirtyFlags can hold.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each section runs when its own LiveData bit, the model bit 0x100 or the full bit
            // 0x200 is set. For 0x301 that means slot 0 or either of those two bits.
            if ((dirtyFlags & 0x301L) != 0) {
                MutableLiveData<Boolean> modelMClearVisiable = null;
                if (model != null) {
                    // read model.mClearVisiable
                    modelMClearVisiable = model.getMClearVisiable();
                }
                // Moves the slot 0 observer to the current LiveData, or removes it when that is
                // null, so later emissions reach onFieldChange with local id 0.
                updateLiveDataRegistration(0, modelMClearVisiable);
                boolean modelMClearVisiableGetValue = ViewDataBinding.safeUnbox(modelMClearVisiable != null ? modelMClearVisiable.getValue() : null);
                if ((dirtyFlags & 0x301L) != 0) {
                    dirtyFlags |= modelMClearVisiableGetValue ? 0x800000L : 0x400000L;
                }
                // A null or false value gives GONE, and true gives VISIBLE; the other Boolean
                // visibility sections follow the same mapping.
                modelMClearVisiableViewVISIBLEViewGONE = modelMClearVisiableGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                MutableLiveData<Boolean> modelMAddEnable = null;
                if (model != null) {
                    // read model.mAddEnable
                    modelMAddEnable = model.getMAddEnable();
                }
                updateLiveDataRegistration(1, modelMAddEnable);
                modelMAddEnableGetValue = ViewDataBinding.safeUnbox(modelMAddEnable != null ? modelMAddEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                MutableLiveData<Boolean> modelMShowPws = null;
                if (model != null) {
                    // read model.mShowPws
                    modelMShowPws = model.getMShowPws();
                }
                updateLiveDataRegistration(2, modelMShowPws);
                boolean modelMShowPwsGetValue = ViewDataBinding.safeUnbox(modelMShowPws != null ? modelMShowPws.getValue() : null);
                if ((dirtyFlags & 0x304L) != 0) {
                    dirtyFlags |= modelMShowPwsGetValue ? 0x8000000L : 0x4000000L;
                }
                // True shows the pwd_show icon, and false or null shows pwd_hide; the drawable is
                // loaded through the view's own resources.
                modelMShowPwsDrawable = getDrawableFromResource(showPwdView, modelMShowPwsGetValue ? R.drawable.pwd_show : R.drawable.pwd_hide);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                MutableLiveData<Integer> modelMMailType = null;
                if (model != null) {
                    // read model.mMailType
                    modelMMailType = model.getMMailType();
                }
                updateLiveDataRegistration(3, modelMMailType);
                modelMMailTypeGetValue = ViewDataBinding.safeUnbox(modelMMailType != null ? modelMMailType.getValue() : null);
                // Only 2 and 3 are compared here. 1 is tested later, and any other value,
                // including 0 from a null LiveData, falls to the defaults.
                boolean modelMMailTypeIsThree = modelMMailTypeGetValue == 3;
                modelMMailTypeIsTwo = modelMMailTypeGetValue == 2;
                if ((dirtyFlags & 0x308L) != 0) {
                    dirtyFlags |= modelMMailTypeIsThree ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x308L) != 0) {
                    if (modelMMailTypeIsTwo) {
                        // These bits steer the hint logic below. Type 2 sets 0x2000000 and
                        // 0x200000, so the not-2 block is skipped; any other type sets 0x1000000
                        // and 0x100000, so that block runs.
                        dirtyFlags |= 0x200000L | 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L | 0x1000000L;
                    }
                }
                // Type 3 hides the jump-config text, and every other type shows it.
                modelMMailTypeThreeViewGONEViewVISIBLE = modelMMailTypeIsThree ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                MutableLiveData<String> modelMPassword = null;
                if (model != null) {
                    // read model.mPassword
                    modelMPassword = model.getMPassword();
                }
                updateLiveDataRegistration(4, modelMPassword);
                // A null LiveData leaves the text null, and setText still writes that null to the
                // field.
                if (modelMPassword != null) {
                    modelMPasswordGetValue = modelMPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                MutableLiveData<Boolean> modelMShowList = null;
                if (model != null) {
                    // read model.mShowList
                    modelMShowList = model.getMShowList();
                }
                updateLiveDataRegistration(5, modelMShowList);
                boolean modelMShowListGetValue = ViewDataBinding.safeUnbox(modelMShowList != null ? modelMShowList.getValue() : null);
                if ((dirtyFlags & 0x320L) != 0) {
                    dirtyFlags |= modelMShowListGetValue ? 0x2000L : 0x1000L;
                }
                modelMShowListViewVISIBLEViewGONE = modelMShowListGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData<String> modelMMail = null;
                if (model != null) {
                    // read model.mMail
                    modelMMail = model.getMMail();
                }
                updateLiveDataRegistration(6, modelMMail);
                if (modelMMail != null) {
                    modelMMailGetValue = modelMMail.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                MutableLiveData<Boolean> modelMClearPwdVisiable = null;
                if (model != null) {
                    // read model.mClearPwdVisiable
                    modelMClearPwdVisiable = model.getMClearPwdVisiable();
                }
                updateLiveDataRegistration(7, modelMClearPwdVisiable);
                boolean modelMClearPwdVisiableGetValue = ViewDataBinding.safeUnbox(modelMClearPwdVisiable != null ? modelMClearPwdVisiable.getValue() : null);
                if ((dirtyFlags & 0x380L) != 0) {
                    dirtyFlags |= modelMClearPwdVisiableGetValue ? 0x800L : 0x400L;
                }
                modelMClearPwdVisiableViewVISIBLEViewGONE = modelMClearPwdVisiableGetValue ? View.VISIBLE : View.GONE;
            }
        }

        // mail type is not 2
        if ((dirtyFlags & 0x1100000L) != 0) {
            // Reached only in a pass where the mail type section ran and the type was not 2. Type
            // 1 sets useAuthorizationCode and picks the get-password-or-authorization-code hint.
            // Type 0 or 3 leaves it false and picks the mail password hint.
            useAuthorizationCode = modelMMailTypeGetValue == 1;
            if ((dirtyFlags & 0x1000000L) != 0) {
                dirtyFlags |= useAuthorizationCode ? 0x8000L : 0x4000L;
                passwordHint = tvMailPassword.getResources().getString(useAuthorizationCode
                        ? R.string.hint_input_get_pwd_or_authorization_Code
                        : R.string.hint_input_mail_password);
            }
        }
        // Type 2 overrides both values and uses the authorization-code hint. The jump text then
        // follows useAuthorizationCode: types 1 and 2 get how_get_authorization_Code, and the
        // others get config_mail.
        if ((dirtyFlags & 0x308L) != 0) {
            if (modelMMailTypeIsTwo) {
                useAuthorizationCode = true;
                passwordHint = tvMailPassword.getResources().getString(R.string.hint_input_get_authorization_Code);
            }
            dirtyFlags |= useAuthorizationCode ? 0x20000L : 0x10000L;
            jumpConfigText = tvJumpConfig.getResources().getString(useAuthorizationCode
                    ? R.string.how_get_authorization_Code
                    : R.string.config_mail);
        }
        // batch finished
        if ((dirtyFlags & 0x340L) != 0) {
            // On the first pass, setText runs before the watcher below is attached, so the initial
            // mail text is not written back into the model.
            TextViewBindingAdapter.setText(this.etMail, modelMMailGetValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Runs only on a full rebind, so watchers and click listeners are attached once rather
            // than on every pass. The null arguments register no before-change, on-change or
            // after-change callbacks besides the inverse listener.
            TextViewBindingAdapter.setTextWatcher(this.etMail, null, null, null, etMailTextListener);
            this.clearMailView.setOnClickListener(clearMailCallback);
            this.clearPwdView.setOnClickListener(clearPwdCallback);
            TextViewBindingAdapter.setTextWatcher(this.tvMailPassword, null, null, null, tvMailPasswordTextListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.groupList.setVisibility(modelMShowListViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.clearMailView.setVisibility(modelMClearVisiableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.clearPwdView.setVisibility(modelMClearPwdVisiableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.showPwdView, modelMShowPwsDrawable);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // A false or missing mAddEnable leaves the add button disabled.
            this.tvAddMail.setEnabled(modelMAddEnableGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.tvJumpConfig, jumpConfigText);
            this.tvJumpConfig.setVisibility(modelMMailTypeThreeViewGONEViewVISIBLE);
            // Hint, jump text and jump visibility are written together because all three come from
            // the mail type in the same pass.
            this.tvMailPassword.setHint(passwordHint);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Skipped unless slot 4, the model bit or the full bit changed, so edits elsewhere
            // never overwrite the password field.
            TextViewBindingAdapter.setText(this.tvMailPassword, modelMPasswordGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        AddMailViewModel model = mModel;

        // The switch acts on the model captured just above, so both cases use the same instance,
        // and a click with no model does nothing.
        switch(sourceId) {
            // Source id 2 belongs to the clear-password icon and 1 to the clear-mail icon, as
            // assigned in the constructor.
            case 2: {
                if (model != null) {
                    model.clearPwd();
                }
                break;
            }
            case 1: {
                if (model != null) {
                    model.clearMail();
                }
                break;
            }
        }
    }
}
