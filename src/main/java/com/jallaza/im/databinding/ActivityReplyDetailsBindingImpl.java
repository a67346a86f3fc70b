/*
 * Implements the reply details binding with three dirty flags. When any flag is set, it reads the
 * view model's reply message list and passes the current value to the list's binding adapter.
 * setViewModel, a LiveData change notification and invalidateAll each raise their own flag and
 * schedule a rebind. executeBindings takes and clears all flags under the object's lock before
 * reading. The LiveData is re-registered in observer slot 0 on every pass, so the observation
 * follows a replaced view model.
 */
package com.jallaza.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.BR;

public class ActivityReplyDetailsBindingImpl extends ActivityReplyDetailsBinding  {

    /**
     * No included layouts and no extra views with IDs, so mapBindings finds only the tagged root
     * and the reply list.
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

    public ActivityReplyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of tagged views mapBindings collects: index 0 is the root
        // LinearLayout and index 1 the reply list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityReplyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, used for the reply message LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate these views while mapping are cleared now that the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.replyList.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first pass fills the list from the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 is set, but executeBindings treats all three flags alike, so this is
                // enough to force a complete rebind.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.jallaza.im.ui.replydetails.ReplyDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jallaza.im.ui.replydetails.ReplyDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 1; notifyPropertyChanged then tells this binding's observers that
            // viewModel changed, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReplyMessageList((androidx.lifecycle.MutableLiveData<java.util.List<com.jallaza.im.data.persistence.Message>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReplyMessageList(androidx.lifecycle.MutableLiveData<java.util.List<com.jallaza.im.data.persistence.Message>> ViewModelReplyMessageList, int fieldId) {
        // A LiveData change arrives with fieldId BR._all; setting flag 0 and returning true makes
        // the binding schedule a rebind.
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
        // Reading and zeroing the flags under the lock means a change that arrives while binding
        // runs sets fresh flags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallaza.im.ui.replydetails.ReplyDetailsViewModel viewModel = mViewModel;
        java.util.List<com.jallaza.im.data.persistence.Message> viewModelReplyMessageListValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.jallaza.im.data.persistence.Message>> viewModelReplyMessageList = null;

        // Mask 0x7 covers all three flags; for example, setViewModel leaves 0x2, and 0x2 & 0x7 is
        // 2, so the list is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.replyMessageList
                    viewModelReplyMessageList = viewModel.getReplyMessageList();
                }
                // Runs even when the view model is null, so slot 0 then holds null in place of the
                // previous LiveData.
                updateLiveDataRegistration(0, viewModelReplyMessageList);


                if (viewModelReplyMessageList != null) {
                    // read viewModel.replyMessageList.getValue()
                    viewModelReplyMessageListValue = viewModelReplyMessageList.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter receives null when the view model is null, the LiveData is null or it
            // holds no value yet.
            com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper.setDatas(this.replyList, viewModelReplyMessageListValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.replyMessageList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
