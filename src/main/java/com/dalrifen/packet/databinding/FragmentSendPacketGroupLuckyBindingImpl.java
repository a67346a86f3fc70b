/*
 * Keeps a group lucky-packet send form in step with a holder of LiveData values. It pushes the
 * amount, count, remark, limit text, display amount, send-button state and click handler into the
 * views. Three inverse listeners write edited text back into the holder. Each change source sets
 * bits in mDirtyFlags under a lock on the binding: the seven LiveData fields through
 * onFieldChange, a new holder through setData, and a full refresh through invalidateAll.
 * executeBindings takes and clears those bits, then re-reads, re-registers and rewrites only what
 * the bits' masks cover.
 */
package com.dalrifen.packet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment;

public class FragmentSendPacketGroupLuckyBindingImpl extends FragmentSendPacketGroupLuckyBinding  {

    /**
     * Both stay null, so mapBindings has no included layouts and no id-only views and finds all
     * seven views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows data.limitText, and is visible only while data.amountBeyond is true; otherwise it is
     * INVISIBLE, so it still takes up its space in the layout.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * The send button. Its click listener comes from the holder. It is enabled at full alpha only
     * while data.amountIsLegal is true, and disabled at half alpha otherwise.
     */
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener amountCountandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of amountCount and copies the current text into
        // data.amountCount. If no holder is bound, or its amountCount is null, the edit is
        // dropped, so the view and the holder can differ until the next bind.
        @Override
        public void onChange() {
            // Inverse of data.amountCount
            //         is data.amountCount.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountCount);
            // localize variables for thread safety
            // data
            GroupSendLuckyFragment.LiveDataHolder mData = FragmentSendPacketGroupLuckyBindingImpl.this.mData;
            // data.amountCount
            androidx.lifecycle.MutableLiveData<java.lang.String> amountCount = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.amountCount != null
            boolean dataAmountCountJavaLangObjectNull = false;



            dataJavaLangObjectNull = (mData) != (null);
            if (dataJavaLangObjectNull) {




                // The holder is read through the local copy taken above, so a setData in between
                // cannot make this call go to a different holder than the one null-checked.
                amountCount = mData.getAmountCount();

                dataAmountCountJavaLangObjectNull = (amountCount) != (null);
                if (dataAmountCountJavaLangObjectNull) {
                    // setValue must run on the main thread, which holds because text watchers fire
                    // there. Observers are then notified, this binding among them through field 5,
                    // which sets bit 0x20 and rewrites amountCount with the same text.
                    amountCount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener amountInputandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for amountInput: its text becomes data.totalAmount. The edit is skipped
        // when the holder or that field is null.
        @Override
        public void onChange() {
            // Inverse of data.totalAmount
            //         is data.totalAmount.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountInput);
            // localize variables for thread safety
            // data.totalAmount
            androidx.lifecycle.MutableLiveData<java.lang.String> totalAmount = null;
            // data
            GroupSendLuckyFragment.LiveDataHolder mData = FragmentSendPacketGroupLuckyBindingImpl.this.mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.totalAmount != null
            boolean dataTotalAmountJavaLangObjectNull = false;



            dataJavaLangObjectNull = (mData) != (null);
            if (dataJavaLangObjectNull) {




                totalAmount = mData.getTotalAmount();

                dataTotalAmountJavaLangObjectNull = (totalAmount) != (null);
                if (dataTotalAmountJavaLangObjectNull) {
                    totalAmount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener packetRemarkandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for packetRemark: its text becomes data.packetRemark, and edits are dropped
        // while no holder is bound.
        @Override
        public void onChange() {
            // Inverse of data.packetRemark
            //         is data.packetRemark.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(packetRemark);
            // localize variables for thread safety
            // data.packetRemark
            androidx.lifecycle.MutableLiveData<java.lang.String> packetRemark = null;
            // data
            GroupSendLuckyFragment.LiveDataHolder mData = FragmentSendPacketGroupLuckyBindingImpl.this.mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.packetRemark != null
            boolean dataPacketRemarkJavaLangObjectNull = false;



            dataJavaLangObjectNull = (mData) != (null);
            if (dataJavaLangObjectNull) {




                packetRemark = mData.getPacketRemark();

                dataPacketRemarkJavaLangObjectNull = (packetRemark) != (null);
                if (dataPacketRemarkJavaLangObjectNull) {
                    packetRemark.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSendPacketGroupLuckyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of seven views, indexed by the binding
        // tags in the layout; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    // Assigns the views found by mapBindings and clears their tags.
    private FragmentSendPacketGroupLuckyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 given to the base is the number of observed LiveData fields, ids 0 to 6 in
        // onFieldChange. The casts map slots 4, 1, 3 and 5 to amountCount, amountDisplay,
        // amountInput and packetRemark.
        super(bindingComponent, root, 7
            , (com.peldetor.ui.view.FixedCursorEditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.peldetor.ui.view.FixedCursorEditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            );
        this.amountCount.setTag(null);
        this.amountDisplay.setTag(null);
        this.amountInput.setTag(null);
        // Slot 0 is the root layout, slot 2 the limit text and slot 6 the send button; these have
        // no public field and are kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (com.ruffian.library.widget.RTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.packetRemark.setTag(null);
        // Links the root view back to this binding, after every view tag has been cleared.
        setRootTag(root);
        // Schedules the first pass. Until it runs, hasPendingBindings reports true and no view
        // shows holder values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so this one bit refreshes every
                // view and also attaches the three text watchers. The assignment replaces the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, setData or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is handled; any other id returns false, so the caller can tell
        // the value was not applied.
        if (BR.data == variableId) {
            setData((com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment.LiveDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment.LiveDataHolder Data) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new holder.
        this.mData = Data;
        synchronized(this) {
            // 0x80 appears in every mask, so the next pass re-reads all seven LiveData from the
            // new holder and moves the observers to them. It does not include 0x100, so the
            // watchers stay as they are; they read mData afresh on each change.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the first argument of updateLiveDataRegistration in executeBindings, and
        // each handler sets the bit of the same number; for example id 4, totalAmount, sets 0x10.
        // Unknown ids return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeDataAmountBeyond((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataPacketRemark((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataAmountDisplay((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataAmountIsLegal((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeDataTotalAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataAmountCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataLimitText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 hits mask 0x191, the display color, and mask 0x181, the limit text visibility.
     */
    private boolean onChangeDataAmountBeyond(androidx.lifecycle.LiveData<java.lang.Boolean> DataAmountBeyond, int fieldId) {
        // Only BR._all marks the field dirty, and a true return tells the base class a rebind is
        // needed. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 hits only mask 0x182, so a remark change rewrites packetRemark alone.
     */
    private boolean onChangeDataPacketRemark(androidx.lifecycle.MutableLiveData<java.lang.String> DataPacketRemark, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 hits only mask 0x184, which recomputes the display text and its empty fallback.
     */
    private boolean onChangeDataAmountDisplay(androidx.lifecycle.LiveData<java.lang.String> DataAmountDisplay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 hits only mask 0x188, which sets the send button's alpha and enabled state.
     */
    private boolean onChangeDataAmountIsLegal(androidx.lifecycle.LiveData<java.lang.Boolean> DataAmountIsLegal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 hits mask 0x190, which rewrites amountInput, and mask 0x191, which re-reads
     * amountBeyond and recomputes the display color.
     */
    private boolean onChangeDataTotalAmount(androidx.lifecycle.MutableLiveData<java.lang.String> DataTotalAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 hits only mask 0x1a0, which rewrites amountCount.
     */
    private boolean onChangeDataAmountCount(androidx.lifecycle.MutableLiveData<java.lang.String> DataAmountCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 hits only mask 0x1c0, which rewrites the limit text.
     */
    private boolean onChangeDataLimitText(androidx.lifecycle.MutableLiveData<java.lang.String> DataLimitText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataAmountDisplayGetValueEmpty = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValueViewVISIBLEViewINVISIBLE = 0;
        float androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValueFloat05f1f = 0;
        int dataColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValue = false;
        com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment.LiveDataHolder data = mData;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue = false;
        java.lang.String dataAmountDisplayGetValueEmptyPacketDefaultAmountDataAmountDisplayGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataPacketRemark = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataAmountBeyond = null;
        java.lang.Boolean dataAmountBeyondGetValue = null;
        java.lang.String dataPacketRemarkGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> dataAmountDisplay = null;
        boolean dataTotalAmountGetValueEmpty = false;
        boolean notSafeUnboxDataAmountBeyondGetValueDataTotalAmountGetValueEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataAmountIsLegal = null;
        java.lang.Boolean dataAmountIsLegalGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataTotalAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataAmountCount = null;
        java.lang.String dataTotalAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataLimitText = null;
        java.lang.String dataAmountCountGetValue = null;
        com.zalsator.lib_commonkt.CustomBindingAdapter.ViewHolder dataAmountHolder = null;
        java.lang.String dataLimitTextGetValue = null;
        com.zalsator.lib_commonkt.CustomBindingAdapter.ViewHolder dataCountHolder = null;
        android.view.View.OnClickListener dataClickSendPacket = null;
        java.lang.String dataAmountDisplayGetValue = null;

        // 0x1ff covers the nine bits that callers set. Bits 9 to 18 are only ever set on this
        // local copy, further down.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x191 joins amountBeyond, totalAmount, data and full refresh, because the
            // display color below depends on both LiveData values.
            if ((dirtyFlags & 0x191L) != 0) {

                        if (data != null) {
                            // read data.amountBeyond
                            dataAmountBeyond = data.getAmountBeyond();
                        }
                        // This is called even with null, so the LiveData of an old holder stops
                        // being observed when no holder is set.
                        updateLiveDataRegistration(0, dataAmountBeyond);


                        if (dataAmountBeyond != null) {
                            // read data.amountBeyond.getValue()
                            dataAmountBeyondGetValue = dataAmountBeyond.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountBeyond.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataAmountBeyondGetValue);

                // safeUnbox turns a null Boolean into false, so a missing or unset amountBeyond
                // counts as not beyond. Bits 0x10000 and 0x8000 only record which branch was
                // taken.
                if ((dirtyFlags & 0x181L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue) {
                                dirtyFlags |= 0x10000L;
                    }
                    else {
                                dirtyFlags |= 0x8000L;
                    }
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(data.amountBeyond.getValue())
                notAndroidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue = !androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue;
                // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountBeyond.getValue()) ? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValueViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // When amountBeyond is true, bit 0x200 is set and the block after this section
                // reads totalAmount. When it is false, 0x400 is set, since the color then does not
                // depend on totalAmount.
                if ((dirtyFlags & 0x191L) != 0) {
                    if(notAndroidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue) {
                                dirtyFlags |= 0x400L;
                    }
                    else {
                                dirtyFlags |= 0x200L;
                    }
                }

            }
            if ((dirtyFlags & 0x182L) != 0) {

                        if (data != null) {
                            // read data.packetRemark
                            dataPacketRemark = data.getPacketRemark();
                        }
                        updateLiveDataRegistration(1, dataPacketRemark);


                        if (dataPacketRemark != null) {
                            // read data.packetRemark.getValue()
                            dataPacketRemarkGetValue = dataPacketRemark.getValue();
                        }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                        if (data != null) {
                            // read data.amountDisplay
                            dataAmountDisplay = data.getAmountDisplay();
                        }
                        updateLiveDataRegistration(2, dataAmountDisplay);


                        if (dataAmountDisplay != null) {
                            // read data.amountDisplay.getValue()
                            dataAmountDisplayGetValue = dataAmountDisplay.getValue();
                        }
                // read data.amountDisplay.getValue().empty
                dataAmountDisplayGetValueEmpty = android.text.TextUtils.isEmpty(dataAmountDisplayGetValue);
                // An empty or null display value falls back to the packet_default_amount string.
                // For example, null gives the resource text, while "12" stays "12".
                if ((dirtyFlags & 0x184L) != 0) {
                    if(dataAmountDisplayGetValueEmpty) {
                                dirtyFlags |= 0x1000L;
                    }
                    else {
                                dirtyFlags |= 0x800L;
                    }
                }
                // read data.amountDisplay.getValue().empty ? @string/packet_default_amount : data.amountDisplay.getValue()
                dataAmountDisplayGetValueEmptyPacketDefaultAmountDataAmountDisplayGetValue = ((dataAmountDisplayGetValueEmpty) ? (amountDisplay.getResources().getString(R.string.packet_default_amount)) : (dataAmountDisplayGetValue));
            }
            // Only 0x80 or 0x100 reach this block. The two holders and the click listener are
            // plain getters rather than LiveData, so a change to them shows only after setData or
            // invalidateAll.
            if ((dirtyFlags & 0x180L) != 0) {

                        if (data != null) {
                            // read data.amountHolder
                            dataAmountHolder = data.getAmountHolder();
                            // read data.countHolder
                            dataCountHolder = data.getCountHolder();
                            // read data.click_SendPacket
                            dataClickSendPacket = data.getClick_SendPacket();
                        }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                        if (data != null) {
                            // read data.amountIsLegal
                            dataAmountIsLegal = data.getAmountIsLegal();
                        }
                        updateLiveDataRegistration(3, dataAmountIsLegal);


                        if (dataAmountIsLegal != null) {
                            // read data.amountIsLegal.getValue()
                            dataAmountIsLegalGetValue = dataAmountIsLegal.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountIsLegal.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataAmountIsLegalGetValue);

                // true gives alpha 1.0 and an enabled button; false or null gives alpha 0.5 and a
                // disabled button.
                if ((dirtyFlags & 0x188L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValue) {
                                dirtyFlags |= 0x4000L;
                    }
                    else {
                                dirtyFlags |= 0x2000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountIsLegal.getValue()) ? 1.0f : 0.5f
                androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValueFloat05f1f = ((androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValue) ? (1.0f) : (0.5f));
            }
            // This read feeds amountInput's text; the color takes its own read of totalAmount in
            // the 0x200 block.
            if ((dirtyFlags & 0x190L) != 0) {

                        if (data != null) {
                            // read data.totalAmount
                            dataTotalAmount = data.getTotalAmount();
                        }
                        updateLiveDataRegistration(4, dataTotalAmount);


                        if (dataTotalAmount != null) {
                            // read data.totalAmount.getValue()
                            dataTotalAmountGetValue = dataTotalAmount.getValue();
                        }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                        if (data != null) {
                            // read data.amountCount
                            dataAmountCount = data.getAmountCount();
                        }
                        updateLiveDataRegistration(5, dataAmountCount);


                        if (dataAmountCount != null) {
                            // read data.amountCount.getValue()
                            dataAmountCountGetValue = dataAmountCount.getValue();
                        }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                        if (data != null) {
                            // read data.limitText
                            dataLimitText = data.getLimitText();
                        }
                        updateLiveDataRegistration(6, dataLimitText);


                        if (dataLimitText != null) {
                            // read data.limitText.getValue()
                            dataLimitTextGetValue = dataLimitText.getValue();
                        }
            }
        }

        // Reached only when amountBeyond was true. totalAmount is read and registered again, even
        // if 0x190 already did so, because the color needs its emptiness; for example, a total of
        // "" gives empty true.
        if ((dirtyFlags & 0x200L) != 0) {

                if (data != null) {
                    // read data.totalAmount
                    dataTotalAmount = data.getTotalAmount();
                }
                updateLiveDataRegistration(4, dataTotalAmount);


                if (dataTotalAmount != null) {
                    // read data.totalAmount.getValue()
                    dataTotalAmountGetValue = dataTotalAmount.getValue();
                }
                // read data.totalAmount.getValue().empty
                dataTotalAmountGetValueEmpty = android.text.TextUtils.isEmpty(dataTotalAmountGetValue);
        }
        // Worked cases: beyond false gives true and color_1D2221; beyond true with total "" gives
        // true and color_1D2221; beyond true with total "5" gives false and color_F25252.
        if ((dirtyFlags & 0x191L) != 0) {

                // read !safeUnbox(data.amountBeyond.getValue()) ? true : data.totalAmount.getValue().empty
                notSafeUnboxDataAmountBeyondGetValueDataTotalAmountGetValueEmpty = ((notAndroidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValue) ? (true) : (dataTotalAmountGetValueEmpty));
            if((dirtyFlags & 0x191L) != 0) {
                if(notSafeUnboxDataAmountBeyondGetValueDataTotalAmountGetValueEmpty) {
                            dirtyFlags |= 0x40000L;
                }
                else {
                            dirtyFlags |= 0x20000L;
                }
            }
                // read (!safeUnbox(data.amountBeyond.getValue()) ? true : data.totalAmount.getValue().empty) ? @color/color_1D2221 : @color/color_F25252
                dataColor = ((notSafeUnboxDataAmountBeyondGetValueDataTotalAmountGetValueEmpty) ? (getColorFromResource(amountDisplay, R.color.color_1D2221)) : (getColorFromResource(amountDisplay, R.color.color_F25252)));
        }

        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountDisplay, dataAmountDisplayGetValueEmptyPacketDefaultAmountDataAmountDisplayGetValue);
        }
        // The color mask 0x191 differs from the text mask 0x184, so a totalAmount edit recolors
        // the display without touching its text.
        if ((dirtyFlags & 0x191L) != 0) {

            this.amountDisplay.setTextColor(dataColor);
        }
        // The holders go to amountCount and amountInput, and the listener to the send button; a
        // null holder leaves the button with no click listener.
        if ((dirtyFlags & 0x180L) != 0) {

            com.zalsator.lib_commonkt.CustomBindingAdapter.transmit(this.amountCount, dataCountHolder);
            com.zalsator.lib_commonkt.CustomBindingAdapter.transmit(this.amountInput, dataAmountHolder);
            this.mboundView6.setOnClickListener(dataClickSendPacket);
        }
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, so text that
        // just came from the inverse listener is not written back into the view.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountCount, dataAmountCountGetValue);
        }
        // Only 0x100, from invalidateAll or the all-ones start value, attaches the watchers. The
        // null before, on and after callbacks leave only the inverse listener active.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountCountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.packetRemark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, packetRemarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, dataTotalAmountGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataLimitTextGetValue);
        }
        // Uses the VISIBLE or INVISIBLE value worked out under mask 0x181.
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDataAmountBeyondGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // View.setAlpha exists from API 11, so older devices keep full alpha and show state
            // only through setEnabled.
            if (getBuildSdkInt() >= 11) {
                this.mboundView6.setAlpha(androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValueFloat05f1f);
            }
            this.mboundView6.setEnabled(androidxDatabindingViewDataBindingSafeUnboxDataAmountIsLegalGetValue);
        }
        // The remark is written only for bits 0x2, 0x80 or 0x100, never for amount or count
        // changes.
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packetRemark, dataPacketRemarkGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.amountBeyond
        flag 1 (0x2L): data.packetRemark
        flag 2 (0x4L): data.amountDisplay
        flag 3 (0x8L): data.amountIsLegal
        flag 4 (0x10L): data.totalAmount
        flag 5 (0x20L): data.amountCount
        flag 6 (0x40L): data.limitText
        flag 7 (0x80L): data
        flag 8 (0x100L): text watchers
        flag 9 (0x200L): !safeUnbox(data.amountBeyond.getValue()) ? true : data.totalAmount.getValue().empty
        flag 10 (0x400L): !safeUnbox(data.amountBeyond.getValue()) ? true : data.totalAmount.getValue().empty
        flag 11 (0x800L): data.amountDisplay.getValue().empty ? @string/packet_default_amount : data.amountDisplay.getValue()
        flag 12 (0x1000L): data.amountDisplay.getValue().empty ? @string/packet_default_amount : data.amountDisplay.getValue()
        flag 13 (0x2000L): safeUnbox(data.amountIsLegal.getValue()) ? 1f : 0.5f
        flag 14 (0x4000L): safeUnbox(data.amountIsLegal.getValue()) ? 1f : 0.5f
        flag 15 (0x8000L): safeUnbox(data.amountBeyond.getValue()) ? View.VISIBLE : View.INVISIBLE
        flag 16 (0x10000L): safeUnbox(data.amountBeyond.getValue()) ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): (!safeUnbox(data.amountBeyond.getValue()) ? true : data.totalAmount.getValue().empty) ? @color/color_1D2221 : @color/color_F25252
        flag 18 (0x40000L): (!safeUnbox(data.amountBeyond.getValue()) ? true : data.totalAmount.getValue().empty) ? @color/color_1D2221 : @color/color_F25252
    flag mapping end*/
}
