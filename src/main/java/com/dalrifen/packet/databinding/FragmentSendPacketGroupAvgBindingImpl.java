/*
 * Binds a GroupSendAvgFragment.LiveDataHolder to a layout of seven views: three editable fields, a
 * display text, a limit text and a clickable view. Each observed LiveData has a local field slot
 * from 0 to 7. A change in a slot sets one bit in mDirtyFlags. Bit 0x100 marks a new holder and
 * bit 0x200 marks a full invalidate. executeBindings snapshots and clears those bits, re-reads
 * only the values whose masks match, moves their observers and pushes the results into the views.
 * Three inverse listeners work the other way, copying text the user types back into the matching
 * MutableLiveData, so the three fields are two-way bound.
 */
package com.dalrifen.packet.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalsator.lib_commonkt.CustomBindingAdapter;
import com.dalrifen.packet.BR;
import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment;

public class FragmentSendPacketGroupAvgBindingImpl extends FragmentSendPacketGroupAvgBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is looked up by id and mapBindings fills the bindings array from the
     * layout's binding tags alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Shows data.limitText and is visible only while data.amountBeyond is true; otherwise it is
     * INVISIBLE, which keeps its space in the layout.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Gets data.click_SendPacket as its click listener. It is enabled at alpha 1.0 only while
     * data.amountIsLegal is true; otherwise it is disabled at alpha 0.5.
     */
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener amountCountandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when amountCount's text changes. It reads the text as a String and stores it in
        // data.amountCount. The setValue raises slot 5, so a later pass can set the same text
        // back; TextViewBindingAdapter.setText skips text whose contents are unchanged, which
        // keeps this from looping.
        @Override
        public void onChange() {
            // Inverse of data.amountCount.getValue()
            //         is data.amountCount.setValue((java.lang.String) callbackArg_0)
            java.lang.String dataAmountCountGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountCount);
            // dataNonNull
            com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment.LiveDataHolder dataNonNull = FragmentSendPacketGroupAvgBindingImpl.this.mData;
            // dataAmountCount
            androidx.lifecycle.MutableLiveData<java.lang.String> dataAmountCount = null;
            // dataNonNull != null
            boolean dataNonNullJavaLangObjectNull = false;

            // With no holder set, or with a holder that returns null for amountCount, the typed
            // text is dropped rather than stored.
            dataNonNullJavaLangObjectNull = (dataNonNull) != (null);
            if (dataNonNullJavaLangObjectNull) {


                dataAmountCount = dataNonNull.getAmountCount();

                boolean dataAmountCountJavaLangObjectNull = false;



                dataAmountCountJavaLangObjectNull = (dataAmountCount) != (null);
                if (dataAmountCountJavaLangObjectNull) {




                    dataAmountCount.setValue(((java.lang.String) dataAmountCountGetText));
                }
            }
        }
    };
    private InverseBindingListener amountInputandroidTextAttrChanged = new InverseBindingListener() {
        // Same two-way path from amountInput into data.avgAmount (slot 6, bit 0x40). A null holder
        // or a null avgAmount drops the text.
        @Override
        public void onChange() {
            // Inverse of data.avgAmount.getValue()
            //         is data.avgAmount.setValue((java.lang.String) callbackArg_0)
            java.lang.String dataAvgAmountGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountInput);
            // dataNonNull
            com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment.LiveDataHolder dataNonNull = FragmentSendPacketGroupAvgBindingImpl.this.mData;
            // dataAvgAmount
            androidx.lifecycle.MutableLiveData<java.lang.String> dataAvgAmount = null;
            // dataNonNull != null
            boolean dataNonNullJavaLangObjectNull = false;

            dataNonNullJavaLangObjectNull = (dataNonNull) != (null);
            if (dataNonNullJavaLangObjectNull) {


                dataAvgAmount = dataNonNull.getAvgAmount();

                boolean dataAvgAmountJavaLangObjectNull = false;



                dataAvgAmountJavaLangObjectNull = (dataAvgAmount) != (null);
                if (dataAvgAmountJavaLangObjectNull) {




                    dataAvgAmount.setValue(((java.lang.String) dataAvgAmountGetValue));
                }
            }
        }
    };
    private InverseBindingListener packetRemarkandroidTextAttrChanged = new InverseBindingListener() {
        // Same two-way path from packetRemark into data.packetRemark (slot 1, bit 0x2).
        @Override
        public void onChange() {
            // Inverse of data.packetRemark.getValue()
            //         is data.packetRemark.setValue((java.lang.String) callbackArg_0)
            java.lang.String dataPacketRemarkGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(packetRemark);
            // dataNonNull
            com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment.LiveDataHolder dataNonNull = FragmentSendPacketGroupAvgBindingImpl.this.mData;
            // dataPacketRemark
            androidx.lifecycle.MutableLiveData<java.lang.String> dataPacketRemark = null;
            // dataNonNull != null
            boolean dataNonNullJavaLangObjectNull = false;

            dataNonNullJavaLangObjectNull = (dataNonNull) != (null);
            if (dataNonNullJavaLangObjectNull) {


                dataPacketRemark = dataNonNull.getPacketRemark();

                boolean dataPacketRemarkJavaLangObjectNull = false;



                dataPacketRemarkJavaLangObjectNull = (dataPacketRemark) != (null);
                if (dataPacketRemarkJavaLangObjectNull) {




                    dataPacketRemark.setValue(((java.lang.String) dataPacketRemarkGetValue));
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and collects seven views into an array indexed by
     * binding tag, and the private constructor unpacks that array.
     */
    public FragmentSendPacketGroupAvgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSendPacketGroupAvgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local LiveData slots, ids 0 to 7 in onFieldChange. Indices 4, 1, 3
        // and 5 become amountCount, amountDisplay, amountInput and packetRemark in the base class.
        super(bindingComponent, root, 8
            , (com.peldetor.ui.view.FixedCursorEditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.peldetor.ui.view.FixedCursorEditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            );
        // Each captured view's tag is cleared once the view has been mapped.
        this.amountCount.setTag(null);
        this.amountDisplay.setTag(null);
        this.amountInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (com.ruffian.library.widget.RTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.packetRemark.setTag(null);
        // setRootTag ties this binding to root so it can be found from that view again.
        // invalidateAll then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x200 rather than ORing it in. Each source mask in executeBindings (0x3ff, 0x311,
     * 0x302 and so on) includes 0x200, so this one bit makes the next pass recompute every value.
     * It is also the only bit that installs the three text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any field change, new holder or invalidate has not yet been applied by
     * executeBindings.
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
     * Only the data variable id is accepted; any other id returns false. A value of the wrong type
     * for data fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment.LiveDataHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed. The next pass then reads every value as null or false, drops the observer
     * for each LiveData it re-reads, and passes null holders and a null listener to the views. Bit
     * 0x100 alone re-reads everything because each source mask includes it.
     */
    public void setData(@Nullable com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment.LiveDataHolder Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration, so slot 3 is amountIsLegal and sets bit 0x8. Returning true asks
     * for a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
                return onChangeDataAvgAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDataLimitText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1. amountBeyond feeds the limit text's visibility and, together with
     * totalAmount, the display colour (mask 0x311). Only a fieldId equal to the _all id sets the
     * bit.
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
    /**
     * Slot 1, bit 0x2: re-reads packetRemark and sets the remark field's text (mask 0x302).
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
     * Slot 2, bit 0x4: re-reads amountDisplay, and an empty value is replaced by a default string
     * (mask 0x304).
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
     * Slot 3, bit 0x8: amountIsLegal drives the clickable view's alpha and enabled state (mask
     * 0x308).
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
     * Slot 4, bit 0x10. A totalAmount change falls inside mask 0x311, so amountBeyond is re-read
     * as well before the display colour is chosen.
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
     * Slot 5, bit 0x20: re-reads amountCount and sets amountCount's text (mask 0x320).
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
     * Slot 6, bit 0x40: avgAmount goes into amountInput's text (mask 0x340).
     */
    private boolean onChangeDataAvgAmount(androidx.lifecycle.MutableLiveData<java.lang.String> DataAvgAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: limitText goes into the limit text view (mask 0x380).
     */
    private boolean onChangeDataLimitText(androidx.lifecycle.MutableLiveData<java.lang.String> DataLimitText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages. First it reads and re-registers each LiveData whose mask matches the
     * snapshot, then it writes only the views whose masks match. Example: a new avgAmount sets
     * 0x40, so only the 0x340 blocks run, re-reading avgAmount and calling setText on amountInput
     * while nothing else is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a change arriving mid-pass sets a fresh bit
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupSendAvgFragment.LiveDataHolder data = mData;
        java.lang.String dataAmountDisplayGetValue = null;
        java.lang.String dataPacketRemarkGetValue = null;
        java.lang.String dataAvgAmountGetValue = null;
        java.lang.String dataLimitTextGetValue = null;
        java.lang.String dataAmountCountGetValue = null;
        boolean dataAmountDisplayGetValueEmpty = false;
        boolean dataAmountBeyondNot = false;
        int dataAmountBeyondVisibility = 0;
        boolean safeUnboxDataAmountIsLegalGetValue = false;
        float dataAmountIsLegalAlpha = 0f;
        boolean dataTotalAmountGetValueEmpty = false;
        View.OnClickListener dataClick_SendPacket = null;
        CustomBindingAdapter.ViewHolder dataCountHolder = null;
        CustomBindingAdapter.ViewHolder dataAmountHolder = null;
        java.lang.String amountDisplayText = null;
        int amountDisplayTextColor = 0;

        // 0x3ff covers all ten source bits. Derived bits such as 0x400 are added only to the local
        // copy and are never written back to mDirtyFlags.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x311L) != 0) {
                LiveData<java.lang.Boolean> dataAmountBeyond = null;
                if (data != null) {
                    // read data.amountBeyond
                    dataAmountBeyond = data.getAmountBeyond();
                }
                // Moves the slot 0 observer to the current LiveData, dropping the one on a
                // replaced holder. LiveData is only observed once a lifecycle owner is set on the
                // binding.
                updateLiveDataRegistration(0, dataAmountBeyond);

                // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountBeyond.getValue())
                boolean safeUnboxDataAmountBeyondGetValue = ViewDataBinding.safeUnbox(dataAmountBeyond != null ? dataAmountBeyond.getValue() : null);
                if ((dirtyFlags & 0x301L) != 0) {
                    if (safeUnboxDataAmountBeyondGetValue) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // the limit text is only visible while the amount is beyond the limit
                dataAmountBeyondVisibility = !safeUnboxDataAmountBeyondGetValue ? View.INVISIBLE : View.VISIBLE;
                dataAmountBeyondNot = !safeUnboxDataAmountBeyondGetValue;
                // 0x400 marks that the total amount has to be read below
                if ((dirtyFlags & 0x311L) != 0) {
                    if (dataAmountBeyondNot) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                MutableLiveData<java.lang.String> dataPacketRemark = null;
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
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<java.lang.String> dataAmountDisplay = null;
                if (data != null) {
                    // read data.amountDisplay
                    dataAmountDisplay = data.getAmountDisplay();
                }
                updateLiveDataRegistration(2, dataAmountDisplay);

                if (dataAmountDisplay != null) {
                    // read data.amountDisplay.getValue()
                    dataAmountDisplayGetValue = dataAmountDisplay.getValue();
                }

                dataAmountDisplayGetValueEmpty = TextUtils.isEmpty(dataAmountDisplayGetValue);
                if ((dirtyFlags & 0x304L) != 0) {
                    if (dataAmountDisplayGetValueEmpty) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            // The holders and the click listener are plain getters, not LiveData. They are re-read
            // only when the holder is replaced or everything is invalidated, and with a null
            // holder they stay null.
            if ((dirtyFlags & 0x300L) != 0 && data != null) {
                // read data.amountHolder, data.countHolder and data.click_SendPacket
                dataAmountHolder = data.getAmountHolder();
                dataCountHolder = data.getCountHolder();
                dataClick_SendPacket = data.getClick_SendPacket();
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<java.lang.Boolean> dataAmountIsLegal = null;
                if (data != null) {
                    // read data.amountIsLegal
                    dataAmountIsLegal = data.getAmountIsLegal();
                }
                // Registered even for a null LiveData, which removes any earlier slot 3 observer.
                updateLiveDataRegistration(3, dataAmountIsLegal);

                // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountIsLegal.getValue())
                safeUnboxDataAmountIsLegalGetValue = ViewDataBinding.safeUnbox(dataAmountIsLegal != null ? dataAmountIsLegal.getValue() : null);
                if ((dirtyFlags & 0x308L) != 0) {
                    if (safeUnboxDataAmountIsLegalGetValue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(data.amountIsLegal.getValue()) ? 1.0f : 0.5f
                dataAmountIsLegalAlpha = ((safeUnboxDataAmountIsLegalGetValue) ? (1.0f) : (0.5f));
            }
            if ((dirtyFlags & 0x320L) != 0) {
                MutableLiveData<java.lang.String> dataAmountCount = null;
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
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData<java.lang.String> dataAvgAmount = null;
                if (data != null) {
                    // read data.avgAmount
                    dataAvgAmount = data.getAvgAmount();
                }
                updateLiveDataRegistration(6, dataAvgAmount);

                if (dataAvgAmount != null) {
                    // read data.avgAmount.getValue()
                    dataAvgAmountGetValue = dataAvgAmount.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                MutableLiveData<java.lang.String> dataLimitText = null;
                if (data != null) {
                    // read data.limitText
                    dataLimitText = data.getLimitText();
                }
                updateLiveDataRegistration(7, dataLimitText);

                if (dataLimitText != null) {
                    // read data.limitText.getValue()
                    dataLimitTextGetValue = dataLimitText.getValue();
                }
            }
        }
        // Example: an amountDisplay of null or "" shows the packet_default_amount string, while
        // "12" is shown as is.
        if ((dirtyFlags & 0x304L) != 0) {
            // read data.amountDisplay.getValue() empty ? @string/packet_default_amount : data.amountDisplay.getValue()
            amountDisplayText = dataAmountDisplayGetValueEmpty ? this.amountDisplay.getResources().getString(R.string.packet_default_amount) : dataAmountDisplayGetValue;
        }
        // Set only when amountBeyond is true, so totalAmount is read and slot 4 re-registered only
        // on those passes; otherwise slot 4 is not revisited.
        if ((dirtyFlags & 0x400L) != 0) {
            MutableLiveData<java.lang.String> dataTotalAmount = null;
            if (data != null) {
                // read data.totalAmount
                dataTotalAmount = data.getTotalAmount();
            }
            updateLiveDataRegistration(4, dataTotalAmount);

            // A null LiveData and a null value both count as empty.
            dataTotalAmountGetValueEmpty = TextUtils.isEmpty(dataTotalAmount != null ? dataTotalAmount.getValue() : null);
        }
        // Worked cases: amountBeyond false gives color_1D2221; amountBeyond true with totalAmount
        // "" also gives color_1D2221; amountBeyond true with totalAmount "100" gives color_F25252.
        if ((dirtyFlags & 0x311L) != 0) {
            // the display turns red only while the amount is beyond the limit and a total amount is set
            if (dataAmountBeyondNot) {
                // When not beyond, the 0x400 block did not run and the flag would still hold its
                // default false, which would select color_F25252. Forcing it to true picks
                // color_1D2221.
                dataTotalAmountGetValueEmpty = true;
            }
            if ((dirtyFlags & 0x311L) != 0) {
                if (dataTotalAmountGetValueEmpty) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // getColorFromResource resolves the colour id through amountDisplay's resources.
            amountDisplayTextColor = getColorFromResource(this.amountDisplay, dataTotalAmountGetValueEmpty ? R.color.color_1D2221 : R.color.color_F25252);
        }
        // batch finished
        if ((dirtyFlags & 0x300L) != 0) {
            // api target 1

            CustomBindingAdapter.transmit(this.amountCount, dataCountHolder);
            // These calls run only for bits 0x100 or 0x200. They pass the holder's count and
            // amount holders to CustomBindingAdapter.transmit for amountCount and amountInput, and
            // its click listener to the clickable view.
            CustomBindingAdapter.transmit(this.amountInput, dataAmountHolder);
            this.mboundView6.setOnClickListener(dataClick_SendPacket);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.amountCount, dataAmountCountGetValue);
        }
        // Watchers are attached only on a full invalidate; a new holder alone does not reattach
        // them. The listeners read mData when they fire, so they follow a replaced holder anyway.
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountCountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.packetRemark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, packetRemarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.amountDisplay, amountDisplayText);
        }
        // Uses the colour computed in the 0x311 block, so a colour is always applied together with
        // fresh amountBeyond and totalAmount reads.
        if ((dirtyFlags & 0x311L) != 0) {
            // api target 1

            this.amountDisplay.setTextColor(amountDisplayTextColor);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.amountInput, dataAvgAmountGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, dataLimitTextGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(dataAmountBeyondVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // api target 1

            if (getBuildSdkInt() >= 11) {
                // View.setAlpha exists only from API level 11, so older builds get just the
                // enabled state.
                this.mboundView6.setAlpha(dataAmountIsLegalAlpha);
            }
            this.mboundView6.setEnabled(safeUnboxDataAmountIsLegalGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.packetRemark, dataPacketRemarkGetValue);
        }
    }
}
