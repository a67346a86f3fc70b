/*
 * Keeps a screen's empty-state text and conversation list in step with a DealLateViewModel.
 * setDealLate stores the view model, and executeBindings reads its two LiveData values, the list
 * data and a size, registering observers on each so that later changes come back through
 * onFieldChange. Every change path sets a bit in mDirtyFlags under the object's lock and asks for
 * a rebind. executeBindings then takes and clears those bits in one step and updates only the
 * views whose bits are set. The size decides which of the text view and the RecyclerView is shown,
 * and the list value is passed to DealLateViewModel.setData.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.BR;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.ui.deallate.viewmodel.DealLateViewModel;

public class ActivityDeallateBindingImpl extends ActivityDeallateBinding  {

    /**
     * Both are passed to mapBindings as null, so only the layout's tagged views are collected.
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
    private final LinearLayout mboundView0;
    /**
     * The text view shown only when the size is 0. It is slot 2 of the mapped views; slot 0 is the
     * root LinearLayout and slot 1 is the RecyclerView held by the superclass.
     */
    @NonNull
    private final TextView mboundView2;

    public ActivityDeallateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 3 views, indexed by the tags the layout
        // gave them; the private constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDeallateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the RecyclerView because the superclass stores it as recyclerView. The 3
        // is the count of observable fields, matching local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags drops the binding markers from the views once they have been found,
        // and setRootTag then marks the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Field initialisation has already set every bit of mDirtyFlags. invalidateAll narrows
        // this to the 0x10 bit, which every mask in executeBindings includes, so the first pass
        // binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The 0x10 bit alone is enough because each of
                // the masks 0x1f, 0x1d and 0x1a tests it, and any bits set earlier are dropped.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a listener since the last pass, means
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
        // Only the dealLate variable is known here. Any other id leaves state untouched and
        // returns false, so the caller can tell the variable was not accepted.
        if (BR.dealLate == variableId) {
            setDealLate((DealLateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDealLate(@Nullable DealLateViewModel DealLate) {
        this.mDealLate = DealLate;
        synchronized(this) {
            // Bit 0x8 is in both the 0x1d and 0x1a masks, so a new view model re-reads both the
            // list data and the size and re-registers their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.dealLate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the first argument of updateLiveDataRegistration and
        // updateRegistration in executeBindings: 0 is the list LiveData, 1 is the size LiveData
        // and 2 is the list's current value. An unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeDealLateConsversationListModel((MutableLiveData<ConversationData>) object, fieldId);
            case 1 :
                return onChangeDealLateConversationSize((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeDealLateConsversationListModelGetValue((ConversationData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDealLateConsversationListModel(MutableLiveData<ConversationData> DealLateConsversationListModel, int fieldId) {
        // Only a whole-object change (BR._all) counts. Any other field id returns false and leaves
        // the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is in the 0x1d mask only, so a new list value reaches setData again
                    // without recomputing visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDealLateConversationSize(MutableLiveData<Integer> DealLateConversationSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in the 0x1a mask only, so a new size updates visibility without
                    // touching the list.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDealLateConsversationListModelGetValue(ConversationData DealLateConsversationListModelGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 is in the 0x1d mask only, so a change inside the current
                    // ConversationData re-runs setData.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock keeps any flag that a listener sets while
            // the views update; that flag is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer dealLateConversationSizeGetValue = null;
        MutableLiveData<ConversationData> dealLateConsversationListModel = null;
        int safeUnboxDealLateConversationSizeGetValue = 0;
        boolean dealLateConversationSizeGetValueInt0 = false;
        MutableLiveData<Integer> dealLateConversationSize = null;
        int dealLateConversationSizeGetValueInt0ViewVISIBLEViewGONE = 0;
        boolean dealLateConversationSizeGetValueIntGreater0 = false;
        ConversationData dealLateConsversationListModelGetValue = null;
        int dealLateConversationSizeGetValueIntGreater0ViewVISIBLEViewGONE = 0;
        DealLateViewModel dealLate = mDealLate;

        // 0x1f covers bits 0 to 4, which are all the input bits. The higher bits are only added to
        // the local copy below.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1dL) != 0) {

                    if (dealLate != null) {
                        // read dealLate.consversationListModel
                        dealLateConsversationListModel = dealLate.getConsversationListModel();
                    }
                    // Id 0 ties this LiveData to the case 0 handler in onFieldChange. The value is
                    // read only after registering.
                    updateLiveDataRegistration(0, dealLateConsversationListModel);


                    if (dealLateConsversationListModel != null) {
                        // read dealLate.consversationListModel.getValue()
                        dealLateConsversationListModelGetValue = dealLateConsversationListModel.getValue();
                    }
                    // The ConversationData itself is observed under id 2, so changes inside it
                    // also mark the list dirty. Null is passed when there is no list value.
                    updateRegistration(2, dealLateConsversationListModelGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (dealLate != null) {
                        // read dealLate.conversationSize
                        dealLateConversationSize = dealLate.getConversationSize();
                    }
                    // Id 1 links the size LiveData to onChangeDealLateConversationSize.
                    updateLiveDataRegistration(1, dealLateConversationSize);


                    if (dealLateConversationSize != null) {
                        // read dealLate.conversationSize.getValue()
                        dealLateConversationSizeGetValue = dealLateConversationSize.getValue();
                    }
                    // a missing size counts as 0
                    safeUnboxDealLateConversationSizeGetValue = ViewDataBinding.safeUnbox(dealLateConversationSizeGetValue);
                    // read dealLate.conversationSize.getValue() == 0
                    dealLateConversationSizeGetValueInt0 = (safeUnboxDealLateConversationSizeGetValue) == (0);
                // read dealLate.conversationSize.getValue() > 0
                dealLateConversationSizeGetValueIntGreater0 = (safeUnboxDealLateConversationSizeGetValue) > (0);
            // These bits mark in the local copy which branch was taken: 0x40 or 0x20 for the
            // equals-zero test, and 0x100 or 0x80 for the greater-than-zero test. They are never
            // stored back to mDirtyFlags.
            if((dirtyFlags & 0x1aL) != 0) {
                if(dealLateConversationSizeGetValueInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if(dealLateConversationSizeGetValueIntGreater0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                    // read dealLate.conversationSize.getValue() == 0 ? View.VISIBLE : View.GONE
                    dealLateConversationSizeGetValueInt0ViewVISIBLEViewGONE = ((dealLateConversationSizeGetValueInt0) ? (View.VISIBLE) : (View.GONE));
                    // read dealLate.conversationSize.getValue() > 0 ? View.VISIBLE : View.GONE
                    dealLateConversationSizeGetValueIntGreater0ViewVISIBLEViewGONE = ((dealLateConversationSizeGetValueIntGreater0) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // If the size, the view model and full invalidation are all unchanged, visibility is left
        // as it was. Without this guard both local values would still be 0, which equals
        // View.VISIBLE.
        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: a size of 3 makes the text GONE and the list VISIBLE, while a size of 0 or
            // a null value gives the reverse. A negative size such as -1 fails both tests, so both
            // views are GONE.
            this.mboundView2.setVisibility(dealLateConversationSizeGetValueInt0ViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(dealLateConversationSizeGetValueIntGreater0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // The current ConversationData goes to the static DealLateViewModel.setData together
            // with the RecyclerView. It is null when there is no view model, no LiveData or no
            // value.
            DealLateViewModel.setData(this.recyclerView, dealLateConsversationListModelGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dealLate.consversationListModel
        flag 1 (0x2L): dealLate.conversationSize
        flag 2 (0x4L): dealLate.consversationListModel.value
        flag 3 (0x8L): dealLate
        flag 4 (0x10L): null
        flag 5 (0x20L): dealLate.conversationSize.value == 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): dealLate.conversationSize.value == 0 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): dealLate.conversationSize.value > 0 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): dealLate.conversationSize.value > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
