/*
 * Connects the fragment_mail_config views to an AddMailViewModel in both directions.
 * executeBindings reads the model's four LiveData fields (mSendConfig, mReciveConfig, mPassword,
 * mMail), registers an observer on each, and writes their values into the edit texts and the two
 * encryption labels, choosing which sections to redo from the bits in mDirtyFlags. Those bits are
 * set by invalidateAll, setModel and onFieldChange, and each of them then asks for a rebind. In
 * the other direction, six InverseBindingListener fields are attached as text watchers on the
 * first pass and copy user edits back into the model.
 */
package com.jallaza.email.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.jallaza.email.BR;
import com.jallaza.email.R;
import com.jallaza.email.ui.add.vm.AddMailViewModel;
import com.jallaza.email.ui.config.entity.MailServiceConfig;

public class FragmentMailConfigBindingImpl extends FragmentMailConfigBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slots 9 to 24 are located
     * by id, while slots 0 to 8, absent here, are the bound views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_account_des, 9);
        sViewsWithIds.put(R.id.divder_mail_account, 10);
        sViewsWithIds.put(R.id.tv_sgin, 11);
        sViewsWithIds.put(R.id.tv_pwd_des, 12);
        sViewsWithIds.put(R.id.tv_receive_service_title, 13);
        sViewsWithIds.put(R.id.tv_mail_service_title, 14);
        sViewsWithIds.put(R.id.view_divder_service, 15);
        sViewsWithIds.put(R.id.tv_port_title, 16);
        sViewsWithIds.put(R.id.view_divder_port, 17);
        sViewsWithIds.put(R.id.tv_encryption_title, 18);
        sViewsWithIds.put(R.id.tv_send_service_title, 19);
        sViewsWithIds.put(R.id.tv_mail_send_service_title, 20);
        sViewsWithIds.put(R.id.view_divder_send_service, 21);
        sViewsWithIds.put(R.id.tv_port_send_title, 22);
        sViewsWithIds.put(R.id.view_divder_send__port, 23);
        sViewsWithIds.put(R.id.tv_encryption_send__title, 24);
    }
    /**
     * Root ScrollView held at slot 0; the base class has no field for it, so this class keeps it.
     */
    @NonNull
    private final ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etMailPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of etMailPassword once executeBindings has attached it. It
        // reads the current text and calls setValue only if mModel and its mPassword LiveData are
        // both non-null; otherwise the edit is dropped. The setValue comes back through
        // onChangeModelMPassword as bit 0x4 and a rebind, and TextViewBindingAdapter.setText skips
        // text equal to what the view already shows, so the round trip stops there.
        @Override
        public void onChange() {
            // Inverse of model.mPassword.getValue()
            //         is model.getMPassword().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etMailPassword);
            // model
            com.jallaza.email.ui.add.vm.AddMailViewModel model = mModel;
            // model.mPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMPassword = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mPassword != null
            boolean modelMPasswordJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMPassword = model.getMPassword();

                modelMPasswordJavaLangObjectNull = (modelMPassword) != (null);
                if (modelMPasswordJavaLangObjectNull) {




                    modelMPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies etReceiverName's text into the service address of the current mReciveConfig value.
     * The MailServiceConfig object is changed in place without setValue, so no LiveData change is
     * posted and no rebind follows this edit. A null model, LiveData or value at any step drops
     * the edit.
     */
    private InverseBindingListener etReceiverNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mReciveConfig.getValue().getServiceAddress()
            //         is model.mReciveConfig.getValue().setServiceAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etReceiverName);
            // model
            com.jallaza.email.ui.add.vm.AddMailViewModel model = mModel;
            // model.mReciveConfig.getValue()
            com.jallaza.email.ui.config.entity.MailServiceConfig modelMReciveConfigGetValue = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mReciveConfig.getValue() != null
            boolean modelMReciveConfigGetValueJavaLangObjectNull = false;
            // model.mReciveConfig != null
            boolean modelMReciveConfigJavaLangObjectNull = false;
            // model.mReciveConfig
            androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig> modelMReciveConfig = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMReciveConfig = model.getMReciveConfig();

                modelMReciveConfigJavaLangObjectNull = (modelMReciveConfig) != (null);
                if (modelMReciveConfigJavaLangObjectNull) {


                    modelMReciveConfigGetValue = modelMReciveConfig.getValue();

                    modelMReciveConfigGetValueJavaLangObjectNull = (modelMReciveConfigGetValue) != (null);
                    if (modelMReciveConfigGetValueJavaLangObjectNull) {




                        modelMReciveConfigGetValue.setServiceAddress(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same chain as the receive address listener, writing the port text as a String through
     * setServicePort; nothing here checks that the text is numeric.
     */
    private InverseBindingListener etReceiverPortandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mReciveConfig.getValue().getServicePort()
            //         is model.mReciveConfig.getValue().setServicePort((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etReceiverPort);
            // model
            com.jallaza.email.ui.add.vm.AddMailViewModel model = mModel;
            // model.mReciveConfig.getValue()
            com.jallaza.email.ui.config.entity.MailServiceConfig modelMReciveConfigGetValue = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mReciveConfig.getValue() != null
            boolean modelMReciveConfigGetValueJavaLangObjectNull = false;
            // model.mReciveConfig != null
            boolean modelMReciveConfigJavaLangObjectNull = false;
            // model.mReciveConfig
            androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig> modelMReciveConfig = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMReciveConfig = model.getMReciveConfig();

                modelMReciveConfigJavaLangObjectNull = (modelMReciveConfig) != (null);
                if (modelMReciveConfigJavaLangObjectNull) {


                    modelMReciveConfigGetValue = modelMReciveConfig.getValue();

                    modelMReciveConfigGetValueJavaLangObjectNull = (modelMReciveConfigGetValue) != (null);
                    if (modelMReciveConfigGetValueJavaLangObjectNull) {




                        modelMReciveConfigGetValue.setServicePort(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Send-side twin of the receive address listener: it walks model, mSendConfig and its value,
     * then sets the service address in place without posting a LiveData change.
     */
    private InverseBindingListener etSendNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mSendConfig.getValue().getServiceAddress()
            //         is model.mSendConfig.getValue().setServiceAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etSendName);
            // model
            com.jallaza.email.ui.add.vm.AddMailViewModel model = mModel;
            // model.mSendConfig.getValue()
            com.jallaza.email.ui.config.entity.MailServiceConfig modelMSendConfigGetValue = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mSendConfig.getValue() != null
            boolean modelMSendConfigGetValueJavaLangObjectNull = false;
            // model.mSendConfig != null
            boolean modelMSendConfigJavaLangObjectNull = false;
            // model.mSendConfig
            androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig> modelMSendConfig = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMSendConfig = model.getMSendConfig();

                modelMSendConfigJavaLangObjectNull = (modelMSendConfig) != (null);
                if (modelMSendConfigJavaLangObjectNull) {


                    modelMSendConfigGetValue = modelMSendConfig.getValue();

                    modelMSendConfigGetValueJavaLangObjectNull = (modelMSendConfigGetValue) != (null);
                    if (modelMSendConfigGetValueJavaLangObjectNull) {




                        modelMSendConfigGetValue.setServiceAddress(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Send port counterpart; like the other config listeners it mutates the current
     * MailServiceConfig object directly.
     */
    private InverseBindingListener etSendPortandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mSendConfig.getValue().getServicePort()
            //         is model.mSendConfig.getValue().setServicePort((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etSendPort);
            // model
            com.jallaza.email.ui.add.vm.AddMailViewModel model = mModel;
            // model.mSendConfig.getValue()
            com.jallaza.email.ui.config.entity.MailServiceConfig modelMSendConfigGetValue = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mSendConfig.getValue() != null
            boolean modelMSendConfigGetValueJavaLangObjectNull = false;
            // model.mSendConfig != null
            boolean modelMSendConfigJavaLangObjectNull = false;
            // model.mSendConfig
            androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig> modelMSendConfig = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMSendConfig = model.getMSendConfig();

                modelMSendConfigJavaLangObjectNull = (modelMSendConfig) != (null);
                if (modelMSendConfigJavaLangObjectNull) {


                    modelMSendConfigGetValue = modelMSendConfig.getValue();

                    modelMSendConfigGetValueJavaLangObjectNull = (modelMSendConfigGetValue) != (null);
                    if (modelMSendConfigGetValueJavaLangObjectNull) {




                        modelMSendConfigGetValue.setServicePort(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies tvMailAccount's text into mMail with setValue, so, as with the password, the change
     * returns as bit 0x8 and refreshes tvMailAccount on the next pass.
     */
    private InverseBindingListener tvMailAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mMail.getValue()
            //         is model.getMMail().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvMailAccount);
            // model
            com.jallaza.email.ui.add.vm.AddMailViewModel model = mModel;
            // model.mMail
            androidx.lifecycle.MutableLiveData<java.lang.String> modelMMail = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.mMail != null
            boolean modelMMailJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMMail = model.getMMail();

                modelMMailJavaLangObjectNull = (modelMMail) != (null);
                if (modelMMailJavaLangObjectNull) {




                    modelMMail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Property holders
    private long mDirtyFlags = -1;

    /**
     * Public entry point: mapBindings walks root and fills a 25-slot array (slots 0 to 24) using
     * view tags and sViewsWithIds, and the private constructor then casts the slots into fields.
     */
    public FragmentMailConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 4 as the local field count, matching the registration ids 0 to 3 used in
     * executeBindings and onFieldChange. Each argument is cast from its slot in the base
     * constructor's parameter order; for example tvMailAccount comes from slot 1 and
     * etMailPassword from slot 2.
     */
    private FragmentMailConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.view.View) bindings[10]
            , (com.ruffian.library.widget.REditText) bindings[2]
            , (com.ruffian.library.widget.REditText) bindings[3]
            , (com.ruffian.library.widget.REditText) bindings[4]
            , (com.ruffian.library.widget.REditText) bindings[6]
            , (com.ruffian.library.widget.REditText) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (com.ruffian.library.widget.REditText) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[15]
            );
        // Clears the tags on the views from slots 0 to 8, the ones not listed in sViewsWithIds.
        this.etMailPassword.setTag(null);
        this.etReceiverName.setTag(null);
        this.etReceiverPort.setTag(null);
        this.etSendName.setTag(null);
        this.etSendPort.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMailAccount.setTag(null);
        this.tvReceiveEncryptionType.setTag(null);
        this.tvSendEncryptionType.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Sets the initial-binding bit and requests a rebind, so the first executeBindings reads
        // every field and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x20; since 0x20 lies inside every section mask in executeBindings
     * (0x31, 0x32, 0x34, 0x38), a full pass follows, including re-attaching the watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any setter or field change until executeBindings copies and clears the flags.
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
     * Only BR.model is accepted; any other id leaves the binding unchanged and returns false. For
     * BR.model, a variable that is not an AddMailViewModel makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.jallaza.email.ui.add.vm.AddMailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x10 so the rebind reads the new one. 0x10 is in all
     * four section masks, so each LiveData is re-read and re-registered against the new model,
     * while the watchers are not attached again because 0x20 stays clear. notifyPropertyChanged
     * tells observers of this binding's model property about the change.
     */
    @Override
    public void setModel(@Nullable com.jallaza.email.ui.add.vm.AddMailViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes. localFieldId is the id passed to
     * updateLiveDataRegistration, so 0 is mSendConfig, 1 mReciveConfig, 2 mPassword and 3 mMail; a
     * true result means a rebind is needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelMSendConfig((androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig>) object, fieldId);
            case 1 :
                return onChangeModelMReciveConfig((androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig>) object, fieldId);
            case 2 :
                return onChangeModelMPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelMMail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all; only then is bit 0x1 set so the send section
     * runs next pass, and other field ids leave the flags untouched.
     */
    private boolean onChangeModelMSendConfig(androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig> ModelMSendConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the receive config, setting bit 0x2.
     */
    private boolean onChangeModelMReciveConfig(androidx.lifecycle.MutableLiveData<com.jallaza.email.ui.config.entity.MailServiceConfig> ModelMReciveConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the password, setting bit 0x4.
     */
    private boolean onChangeModelMPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the mail account, setting bit 0x8.
     */
    private boolean onChangeModelMMail(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMMail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. Flags are copied and cleared under the lock first, so a change
     * arriving during the pass sets fresh bits and causes another pass instead of being lost. The
     * first half reads values for the sections whose bits are set and adds derived bits for the
     * encryption labels; the second half writes to views only where the matching mask is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every section of this pass sees the same model even if setModel runs
        // meanwhile.
        AddMailViewModel model = mModel;
        java.lang.String modelMPasswordGetValue = null;
        java.lang.String modelMMailGetValue = null;
        java.lang.String modelMSendConfigGetValueGetServiceAddress = null;
        java.lang.String modelMSendConfigGetValueGetServicePort = null;
        // Encrypt types stay 0 when a config or its value is null, which later selects the no_wu
        // label.
        int modelMSendConfigGetValueGetEncryptType = 0;
        boolean modelMSendConfigEncryptTypeNone = false;
        java.lang.String modelMReciveConfigGetValueGetServiceAddress = null;
        java.lang.String modelMReciveConfigGetValueGetServicePort = null;
        int modelMReciveConfigGetValueGetEncryptType = 0;
        boolean modelMReciveConfigEncryptTypeNone = false;
        java.lang.String sendEncryptionTypeText = null;
        java.lang.String receiveEncryptionTypeText = null;

        // 0x3f covers the six source bits 0x1 to 0x20; no derived bits are set yet at this point.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Send section: runs for a mSendConfig change (0x1), a new model (0x10) or the initial
            // pass (0x20).
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<MailServiceConfig> modelMSendConfig = null;
                if (model != null) {
                    // read model.mSendConfig
                    modelMSendConfig = model.getMSendConfig();
                }
                // Registers the binding as observer of this LiveData under id 0, replacing any
                // earlier registration for that id; with null the old one is dropped. LiveData
                // changes are observed only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, modelMSendConfig);

                MailServiceConfig modelMSendConfigGetValue = null;
                if (modelMSendConfig != null) {
                    // read model.mSendConfig.getValue()
                    modelMSendConfigGetValue = modelMSendConfig.getValue();
                }
                // With a null config value, address and port stay null, so the setText calls below
                // clear those views.
                if (modelMSendConfigGetValue != null) {
                    modelMSendConfigGetValueGetEncryptType = modelMSendConfigGetValue.getEncryptType();
                    modelMSendConfigGetValueGetServicePort = modelMSendConfigGetValue.getServicePort();
                    modelMSendConfigGetValueGetServiceAddress = modelMSendConfigGetValue.getServiceAddress();
                }

                // encrypt type 0 means no encryption
                modelMSendConfigEncryptTypeNone = modelMSendConfigGetValueGetEncryptType == 0;
                // Picks the label branch used below: 0x800 when the type is 0, 0x400 for any other
                // type; for example type 1 sets 0x400, which later selects the SSL string.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (modelMSendConfigEncryptTypeNone) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Receive section: same steps driven by bit 0x2, registration id 1, and derived bit
            // 0x2000 for type 0 or 0x1000 otherwise.
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<MailServiceConfig> modelMReciveConfig = null;
                if (model != null) {
                    // read model.mReciveConfig
                    modelMReciveConfig = model.getMReciveConfig();
                }
                updateLiveDataRegistration(1, modelMReciveConfig);

                MailServiceConfig modelMReciveConfigGetValue = null;
                if (modelMReciveConfig != null) {
                    // read model.mReciveConfig.getValue()
                    modelMReciveConfigGetValue = modelMReciveConfig.getValue();
                }
                if (modelMReciveConfigGetValue != null) {
                    modelMReciveConfigGetValueGetServiceAddress = modelMReciveConfigGetValue.getServiceAddress();
                    modelMReciveConfigGetValueGetServicePort = modelMReciveConfigGetValue.getServicePort();
                    modelMReciveConfigGetValueGetEncryptType = modelMReciveConfigGetValue.getEncryptType();
                }

                modelMReciveConfigEncryptTypeNone = modelMReciveConfigGetValueGetEncryptType == 0;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (modelMReciveConfigEncryptTypeNone) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // Password section runs for 0x4, 0x10 or 0x20 and registers mPassword under id 2; a
            // null model or LiveData leaves the text null, which clears the field.
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<java.lang.String> modelMPassword = null;
                if (model != null) {
                    // read model.mPassword
                    modelMPassword = model.getMPassword();
                }
                updateLiveDataRegistration(2, modelMPassword);

                if (modelMPassword != null) {
                    // read model.mPassword.getValue()
                    modelMPasswordGetValue = modelMPassword.getValue();
                }
            }
            // Mail section, same pattern with bit 0x8 and registration id 3.
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<java.lang.String> modelMMail = null;
                if (model != null) {
                    // read model.mMail
                    modelMMail = model.getMMail();
                }
                updateLiveDataRegistration(3, modelMMail);

                if (modelMMail != null) {
                    // read model.mMail.getValue()
                    modelMMailGetValue = modelMMail.getValue();
                }
            }
        }

        // Reached only for a non-zero send encrypt type: 1 gives the SSL string and every other
        // value gives STARTTLS, so type 2 shows STARTTLS. It also sets 0x200 for SSL or 0x100
        // otherwise.
        if ((dirtyFlags & 0x400L) != 0) {
            // encrypt type 1 means SSL, anything else STARTTLS
            boolean modelMSendConfigEncryptTypeSsl = modelMSendConfigGetValueGetEncryptType == 1;
            if ((dirtyFlags & 0x400L) != 0) {
                dirtyFlags |= modelMSendConfigEncryptTypeSsl ? 0x200L : 0x100L;
            }
            if (modelMSendConfigEncryptTypeSsl) {
                // Strings come from the label's own resources, so they follow that view's context
                // configuration.
                sendEncryptionTypeText = tvSendEncryptionType.getResources().getString(R.string.SSL);
            }
            else {
                sendEncryptionTypeText = tvSendEncryptionType.getResources().getString(R.string.STARTTLS);
            }
        }
        // Receive counterpart of the block above, setting 0x80 for SSL and 0x40 otherwise.
        if ((dirtyFlags & 0x1000L) != 0) {
            boolean modelMReciveConfigEncryptTypeSsl = modelMReciveConfigGetValueGetEncryptType == 1;
            if ((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= modelMReciveConfigEncryptTypeSsl ? 0x80L : 0x40L;
            }
            if (modelMReciveConfigEncryptTypeSsl) {
                receiveEncryptionTypeText = tvReceiveEncryptionType.getResources().getString(R.string.SSL);
            }
            else {
                receiveEncryptionTypeText = tvReceiveEncryptionType.getResources().getString(R.string.STARTTLS);
            }
        }
        // Completes the send label: type 0 gives no_wu, while the block above already covered 1
        // (SSL) and other values (STARTTLS). When the send section did not run, the text is set to
        // null, but it is never written because the same mask guards the setText below.
        if ((dirtyFlags & 0x31L) != 0) {
            if (modelMSendConfigEncryptTypeNone) {
                sendEncryptionTypeText = tvSendEncryptionType.getResources().getString(R.string.no_wu);
            }
        }
        else {
            sendEncryptionTypeText = null;
        }
        // Receive label follows the same three cases, guarded by the receive mask 0x32.
        if ((dirtyFlags & 0x32L) != 0) {
            if (modelMReciveConfigEncryptTypeNone) {
                receiveEncryptionTypeText = tvReceiveEncryptionType.getResources().getString(R.string.no_wu);
            }
        }
        else {
            receiveEncryptionTypeText = null;
        }

        // Each write is guarded by the same mask that read its value, so a view is touched only
        // when its source may have changed; a mMail change (0x8) alone updates only tvMailAccount.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.etMailPassword, modelMPasswordGetValue);
        }
        // Watchers are attached only on the initial-binding bit, so setModel does not add them
        // again. Because the listeners read mModel when an edit happens, they still reach a model
        // swapped in later.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etMailPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etMailPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etReceiverName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etReceiverNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etReceiverPort, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etReceiverPortandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSendName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etSendNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSendPort, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etSendPortandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvMailAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvMailAccountandroidTextAttrChanged);
        }
        // Receive address, port and label are written together because all three come from the
        // same config value.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.etReceiverName, modelMReciveConfigGetValueGetServiceAddress);
            TextViewBindingAdapter.setText(this.etReceiverPort, modelMReciveConfigGetValueGetServicePort);
            TextViewBindingAdapter.setText(this.tvReceiveEncryptionType, receiveEncryptionTypeText);
        }
        // Send address, port and label, written together from the send config value.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.etSendName, modelMSendConfigGetValueGetServiceAddress);
            TextViewBindingAdapter.setText(this.etSendPort, modelMSendConfigGetValueGetServicePort);
            TextViewBindingAdapter.setText(this.tvSendEncryptionType, sendEncryptionTypeText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvMailAccount, modelMMailGetValue);
        }
    }
    /* flag mapping
        0x1L: model.mSendConfig
        0x2L: model.mReciveConfig
        0x4L: model.mPassword
        0x8L: model.mMail
        0x10L: model
        0x20L: initial binding
        0x40L / 0x80L: receive encryption is not SSL / is SSL
        0x100L / 0x200L: send encryption is not SSL / is SSL
        0x400L / 0x800L: send encryption is set / is none
        0x1000L / 0x2000L: receive encryption is set / is none
    */
}
