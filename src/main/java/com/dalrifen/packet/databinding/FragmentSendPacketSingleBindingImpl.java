/*
 * Binds a send-packet layout of six views to a SingleSendFragment.LiveDataHolder. Six of the
 * holder's LiveData fields drive the views, and edits in the amount and remark fields flow back
 * into the holder's MutableLiveData. Each observed LiveData, the holder variable itself and a full
 * invalidation own one bit in mDirtyFlags. Change callbacks and setData only set bits and request
 * a rebind; executeBindings later snapshots and clears the bits and refreshes only the views whose
 * inputs changed. The constructor's invalidateAll forces the first full pass.
 */
package com.dalrifen.packet.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;

public class FragmentSendPacketSingleBindingImpl extends FragmentSendPacketSingleBinding {

    /**
     * Both are null, so mapBindings collects only the views tagged for binding, with no included
     * layouts and no extra id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener amountInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.totalAmount
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountInput);
            // localize variables for thread safety
            // data.getTotalAmount()
            androidx.lifecycle.MutableLiveData<java.lang.String> dataGetTotalAmount = null;
            // data
            com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment.LiveDataHolder data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data != null
            dataJavaLangObjectNull = (data) != (null);


            if (dataJavaLangObjectNull) {



                    // read data.getTotalAmount()
                    dataGetTotalAmount = data.getTotalAmount();

                // setValue notifies observers, which include this binding under registration id 4
                // once executeBindings has registered it. That sets bit 0x10, so a rebind follows
                // that reapplies amountInput's text and recomputes amountDisplay's colour.
                if (dataGetTotalAmount != null) {
                    dataGetTotalAmount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same two-way path for packetRemark, writing into data.getPacketRemark(). That LiveData is
     * observed under id 1, so the write marks bit 0x2 and packetRemark is rebound.
     */
    private androidx.databinding.InverseBindingListener packetRemarkandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.packetRemark
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(packetRemark);
            // localize variables for thread safety
            // data.getPacketRemark()
            androidx.lifecycle.MutableLiveData<java.lang.String> dataGetPacketRemark = null;
            // data
            com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment.LiveDataHolder data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data != null
            dataJavaLangObjectNull = (data) != (null);


            if (dataJavaLangObjectNull) {



                    // read data.getPacketRemark()
                    dataGetPacketRemark = data.getPacketRemark();

                if (dataGetPacketRemark != null) {
                    dataGetPacketRemark.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Guarded By: this
        private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a six-slot array, one slot per bound view, which the
     * private constructor unpacks by index.
     */
    public FragmentSendPacketSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSendPacketSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to super is the count of observed LiveData fields, matching registration
        // ids 0 to 5 in onFieldChange and executeBindings. Slots 1, 3 and 4 become the base
        // class's amountDisplay, amountInput and packetRemark fields.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[1]
            , (com.peldetor.ui.view.FixedCursorEditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        // Clearing the tags removes the binding markers from the views once they are mapped;
        // setRootTag then links the root back to this binding.
        this.amountDisplay.setTag(null);
        this.amountInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.ruffian.library.widget.RTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.packetRemark.setTag(null);
        setRootTag(root);
        // Must come last, after every view field is assigned, because it schedules
        // executeBindings, which touches every view.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80 and replaces any pending bits. Every mask in executeBindings includes
     * 0x80, so one pass refreshes every view and also installs the text watchers, which no other
     * bit triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1 held before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted. Any other id leaves the binding untouched and returns false, so
     * the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment.LiveDataHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 marks the holder itself as replaced. Every data-reading block in executeBindings
     * checks it, so all six LiveData registrations are redone against the new holder, with null
     * passed when the holder is null.
     */
    public void setData(@Nullable com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment.LiveDataHolder Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Observers of this binding's own data property learn of the swap before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered under localFieldId emits. The id picks the dirty bit in
     * the order used by updateLiveDataRegistration: 0 amountBeyond, 1 packetRemark, 2
     * amountIsLegal, 3 amountDisplay, 4 totalAmount, 5 limitText. Unknown ids return false,
     * meaning nothing needs rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataAmountBeyond((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataPacketRemark((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataAmountIsLegal((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeDataAmountDisplay((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataTotalAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataLimitText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the six handlers reacts only to BR._all, the id sent for a whole-value LiveData
     * change. They set 0x1 here, then 0x2, 0x4, 0x8, 0x10 and 0x20 below. Returning true tells the
     * caller a rebind is needed.
     */
    private boolean onChangeDataAmountBeyond(androidx.lifecycle.LiveData<java.lang.Boolean> DataAmountBeyond, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPacketRemark(androidx.lifecycle.MutableLiveData<java.lang.String> DataPacketRemark, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAmountIsLegal(androidx.lifecycle.LiveData<java.lang.Boolean> DataAmountIsLegal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAmountDisplay(androidx.lifecycle.LiveData<java.lang.String> DataAmountDisplay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTotalAmount(androidx.lifecycle.MutableLiveData<java.lang.String> DataTotalAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataLimitText(androidx.lifecycle.MutableLiveData<java.lang.String> DataLimitText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads values only for groups whose bits are set, then applies them to views in matching
     * masked blocks. Bits above 0xff are set only in the local copy, to record which branch of a
     * conditional was taken, and are never stored back into mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment.LiveDataHolder data = mData;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataAmountBeyond = null;
        boolean dataAmountBeyondGetValue = false;
        boolean notDataAmountBeyondGetValue = false;
        int mboundView2AndroidVisibility = 0;
        java.lang.String dataPacketRemarkGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataPacketRemark = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataAmountIsLegal = null;
        boolean dataAmountIsLegalGetValue = false;
        float mboundView5AndroidAlphaFloat = 0f;
        boolean amountDisplayUsesDefaultColor = false;
        int colorFromResourceDataAmountBeyondMboundView1AndroidColorColor1D2221MboundView1AndroidColorColorF25252 = 0;
        java.lang.String boundViewAndroidStringPacketDefaultAmountAmountDisplayGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> dataAmountDisplay = null;
        java.lang.String dataAmountDisplayGetValue = null;
        boolean dataAmountDisplayEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataTotalAmount = null;
        java.lang.String dataTotalAmountGetValue = null;
        boolean dataTotalAmountEmpty = false;
        android.view.View.OnClickListener dataClick_SendPacket = null;
        com.zalsator.lib_commonkt.CustomBindingAdapter.ViewHolder viewString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataLimitText = null;
        java.lang.String dataLimitTextGetValue = null;

        // 0xff covers every stored bit. When none is set, the 0x4000 block below cannot run
        // either, because that bit is set only inside this block.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xd1 is amountBeyond (0x1), totalAmount (0x10), the holder (0x40) and full
            // invalidation (0x80). These are the inputs of amountDisplay's text colour, which
            // needs the amountBeyond value.
            if ((dirtyFlags & 0xd1L) != 0) {

                    if (data != null) {
                        // read data.getAmountBeyond()
                        dataAmountBeyond = data.getAmountBeyond();
                    }
                    // Registering under id 0 makes later emissions of this LiveData reach
                    // onFieldChange case 0. A null LiveData or null value becomes false through
                    // safeUnbox on the next line.
                    updateLiveDataRegistration(0, dataAmountBeyond);


                    // read data.getAmountBeyond().getValue()
                    dataAmountBeyondGetValue = ViewDataBinding.safeUnbox(dataAmountBeyond != null ? dataAmountBeyond.getValue() : null);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if(dataAmountBeyondGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // Visibility of the limit text (mboundView2) depends only on amountBeyond: true
                // shows it, and false makes it INVISIBLE, so it still keeps its layout space.
                if((dirtyFlags & 0xc1L) != 0) {
                    if(dataAmountBeyondGetValue) {
                        // read data.getAmountBeyond().getValue() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                        mboundView2AndroidVisibility = android.view.View.VISIBLE;
                    }
                    else {
                        // read data.getAmountBeyond().getValue() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                        mboundView2AndroidVisibility = android.view.View.INVISIBLE;
                    }
                }

                    // read !data.getAmountBeyond().getValue()
                    notDataAmountBeyondGetValue = !(dataAmountBeyondGetValue);
                // 0x4000 is set when amountBeyond is true. Only in that case does the colour also
                // need totalAmount's emptiness, which is read in the 0x4000 block further down.
                if ((dirtyFlags & 0xd1L) != 0) {
                    if (notDataAmountBeyondGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {

                    if (data != null) {
                        // read data.getPacketRemark()
                        dataPacketRemark = data.getPacketRemark();
                    }
                    updateLiveDataRegistration(1, dataPacketRemark);


                    if (dataPacketRemark != null) {
                        // read data.getPacketRemark().getValue()
                        dataPacketRemarkGetValue = dataPacketRemark.getValue();
                    }
            }

            // amountIsLegal drives the send button (mboundView5). True gives alpha 1.0 and
            // enabled; false gives alpha 0.5 and disabled. A null value counts as false.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (data != null) {
                        // read data.getAmountIsLegal()
                        dataAmountIsLegal = data.getAmountIsLegal();
                    }
                    updateLiveDataRegistration(2, dataAmountIsLegal);


                    // read data.getAmountIsLegal().getValue()
                    dataAmountIsLegalGetValue = ViewDataBinding.safeUnbox(dataAmountIsLegal != null ? dataAmountIsLegal.getValue() : null);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(dataAmountIsLegalGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    if(dataAmountIsLegalGetValue) {
                        // read data.getAmountIsLegal().getValue() ? 1.0f : 0.5f
                        mboundView5AndroidAlphaFloat = 1.0f;
                    }
                    else {
                        // read data.getAmountIsLegal().getValue() ? 1.0f : 0.5f
                        mboundView5AndroidAlphaFloat = 0.5f;
                    }
            }

            // amountDisplay's text falls back to the packet_default_amount string when the
            // LiveData is null or holds null or an empty string. For example, "" shows the
            // resource text, while "12.00" is shown as is.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (data != null) {
                        // read data.getAmountDisplay()
                        dataAmountDisplay = data.getAmountDisplay();
                    }
                    updateLiveDataRegistration(3, dataAmountDisplay);


                    if (dataAmountDisplay != null) {
                        // read data.getAmountDisplay().getValue()
                        dataAmountDisplayGetValue = dataAmountDisplay.getValue();
                    }



                    // read TextUtils.isEmpty(data.getAmountDisplay().getValue())
                    dataAmountDisplayEmpty = TextUtils.isEmpty(dataAmountDisplayGetValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if(dataAmountDisplayEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    if(dataAmountDisplayEmpty) {
                        // read TextUtils.isEmpty(data.getAmountDisplay().getValue()) ? @string/packet_default_amount : data.getAmountDisplay().getValue()
                        boundViewAndroidStringPacketDefaultAmountAmountDisplayGetValue = amountDisplay.getResources().getString(R.string.packet_default_amount);
                    }
                    else {
                        // read TextUtils.isEmpty(data.getAmountDisplay().getValue()) ? @string/packet_default_amount : data.getAmountDisplay().getValue()
                        boundViewAndroidStringPacketDefaultAmountAmountDisplayGetValue = dataAmountDisplayGetValue;
                    }
            }


            // totalAmount is the text shown in amountInput. Its registration id 4 is the same one
            // through which the inverse listener's writes come back.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (data != null) {
                        // read data.getTotalAmount()
                        dataTotalAmount = data.getTotalAmount();
                    }
                    updateLiveDataRegistration(4, dataTotalAmount);


                    if (dataTotalAmount != null) {
                        // read data.getTotalAmount().getValue()
                        dataTotalAmountGetValue = dataTotalAmount.getValue();
                    }
            }

            // The click listener and the amount holder come from plain getters, not LiveData, so
            // they refresh only when the holder is replaced or everything is invalidated (0x40 or
            // 0x80).
            if ((dirtyFlags & 0xc0L) != 0) {



                    if (data != null) {
                        // read data.getClick_SendPacket()
                        dataClick_SendPacket = data.getClick_SendPacket();
                    }

                    if (data != null) {
                        // read data.getAmountHolder()
                        viewString = data.getAmountHolder();
                    }
            }

            // Limit text for mboundView2, refreshed under 0xe0: limitText (0x20), the holder or
            // full invalidation.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (data != null) {
                        // read data.getLimitText()
                        dataLimitText = data.getLimitText();
                    }
                    updateLiveDataRegistration(5, dataLimitText);


                    if (dataLimitText != null) {
                        // read data.getLimitText().getValue()
                        dataLimitTextGetValue = dataLimitText.getValue();
                    }
            }
        }
        // only read when the amount is beyond the limit
        if ((dirtyFlags & 0x4000L) != 0) {

                // Repeats the totalAmount read for the case where the 0xd0 block did not run, for
                // example when only amountBeyond (0x1) changed, because the colour still needs the
                // current text.
                if (data != null) {
                    // read data.getTotalAmount()
                    dataTotalAmount = data.getTotalAmount();
                }
                updateLiveDataRegistration(4, dataTotalAmount);


                if (dataTotalAmount != null) {
                    // read data.getTotalAmount().getValue()
                    dataTotalAmountGetValue = dataTotalAmount.getValue();
                }




                // read TextUtils.isEmpty(data.getTotalAmount().getValue())
                dataTotalAmountEmpty = TextUtils.isEmpty(dataTotalAmountGetValue);
        }

        // Colour rule: color_1D2221 unless the amount is beyond the limit and totalAmount is
        // non-empty, which gives color_F25252. Trace: beyond false gives color_1D2221 without
        // reading totalAmount; beyond true with "" also gives color_1D2221; beyond true with "500"
        // gives color_F25252.
        if ((dirtyFlags & 0xd1L) != 0) {

                // read !data.getAmountBeyond().getValue() ? true : TextUtils.isEmpty(data.getTotalAmount().getValue())
                amountDisplayUsesDefaultColor = notDataAmountBeyondGetValue ? true : dataTotalAmountEmpty;
            if ((dirtyFlags & 0xd1L) != 0) {
                if (amountDisplayUsesDefaultColor) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // The resource id is resolved to a colour value through amountDisplay, so it is
                // looked up in that view's context.
                colorFromResourceDataAmountBeyondMboundView1AndroidColorColor1D2221MboundView1AndroidColorColorF25252 = getColorFromResource(amountDisplay, amountDisplayUsesDefaultColor ? R.color.color_1D2221 : R.color.color_F25252);
        }

        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountDisplay, boundViewAndroidStringPacketDefaultAmountAmountDisplayGetValue);
        }
 

        if ((dirtyFlags & 0xd1L) != 0) {


                    amountDisplay.setTextColor(colorFromResourceDataAmountBeyondMboundView1AndroidColorColor1D2221MboundView1AndroidColorColorF25252);
        }
        // Applied with the 0xc0 group read above. When the holder is null, both calls receive
        // null, and the send button's click listener is cleared.
        if ((dirtyFlags & 0xc0L) != 0) {

            com.zalsator.lib_commonkt.CustomBindingAdapter.transmit(this.amountInput, viewString);
            this.mboundView5.setOnClickListener(dataClick_SendPacket);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, dataTotalAmountGetValue);
        }
        // Watchers are attached only on full invalidation (0x80), which happens once at
        // construction. Replacing the holder keeps the same listeners, and they read mData at the
        // time of each edit, so they follow the new holder.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.packetRemark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, packetRemarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataLimitTextGetValue);
        }
        // Applies the VISIBLE or INVISIBLE value chosen from amountBeyond in the 0xc1 branch
        // above.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView2.setVisibility(mboundView2AndroidVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // setAlpha is called only from API level 11, where View.setAlpha exists. The enabled
            // state is applied on every level, so the button is disabled whenever amountIsLegal is
            // false or null.
            if (getBuildSdkInt() >= 11) {
                this.mboundView5.setAlpha(mboundView5AndroidAlphaFloat);
            }
            this.mboundView5.setEnabled(dataAmountIsLegalGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packetRemark, dataPacketRemarkGetValue);
        }
    }
}
