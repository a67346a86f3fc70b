/*
 * Renders AcResultViewModel state into the result title, icon, description and finish button of
 * activity_ac_identify. What needs refreshing is kept as bits in mDirtyFlags. setViewModel,
 * invalidateAll and the onChangeViewModel* handlers set bits under the instance lock and ask for a
 * rebind. executeBindings then takes and clears the bits, reads isSuccess, isShow and time,
 * re-registers its listeners on those fields, and writes only the views whose input bits were set.
 * A click on btAcFinish goes through mCallback1 to _internalCallbackOnClick, which calls the view
 * model's click.
 */
package com.ixvenor.eop.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvenor.eop.test.BR;
import com.ixvenor.eop.test.R;

public class ActivityAcIdentifyBindingImpl extends ActivityAcIdentifyBinding implements com.ixvenor.eop.test.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because mapBindings finds the bound views by their tags alone, with no
     * included layouts or extra ids.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityAcIdentifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of tagged views. Slot 0 is the root ConstraintLayout and slots 1 to 4
        // are the views passed to super below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAcIdentifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: time, isSuccess and isShow. These match localFieldId 0, 1 and 2 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 3
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each view, now that the views are held
        // in fields.
        this.btAcFinish.setTag(null);
        this.ivAcResult.setTag(null);
        this.ivAcResultDescribe.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAcResult.setTag(null);
        // Stores this binding on the root view, so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.ixvenor.eop.test.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings fills every view and installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 lies inside every mask tested in executeBindings,
                // so all views and the listener are refreshed.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the only variable id this binding accepts, and notifyPropertyChanged uses the same
        // id. Other ids return false. A non-AcResultViewModel object makes the cast throw
        // ClassCastException.
        if (37 == variableId) {
            setViewModel((com.ixvenor.eop.identify.ac.AcResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ixvenor.eop.identify.ac.AcResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks a new view model. It falls inside the 0x1b, 0x1a and 0x1c masks, so every
            // dependent view is recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is time, 1 is isSuccess, 2 is
        // isShow. Returning true means a bit was set and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSuccess((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        // Only a whole-field change (BR._all) marks time dirty (bit 0x1). Any other fieldId
        // returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSuccess(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSuccess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds the title, icon, button text and description.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShow(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 feeds only the shared visibility of the four views.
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
            // The bits are copied and cleared under the lock. A change that arrives during this
            // pass then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcSuccessRAcFailure = null;
        java.lang.String viewModelTimeGet = null;
        java.lang.String viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcSuccessDescribeViewModelTimeGetRAcFailureDescribe = null;
        java.lang.String viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcConfirmRAcBack = null;
        android.graphics.drawable.Drawable viewModelIsSuccessGetBooleanFalseJavaLangObjectTrueDrawableAcSuccessDrawableAcFailure = null;
        int viewModelIsShowViewVISIBLEViewINVISIBLE = 0;

        com.ixvenor.eop.identify.ac.AcResultViewModel viewModel = mViewModel;
        boolean viewModelIsSuccessGetBooleanFalse = false;
        boolean viewModelIsShowGetBooleanFalse = false;

        // 0x1f is any of the five input bits: time, isSuccess, isShow, view model or full
        // invalidation.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is time, isSuccess, view model and full invalidation. isSuccess is read even
            // when only time changed, because the description depends on both.
            if ((dirtyFlags & 0x1bL) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSuccess = null;
                    if (viewModel != null) {
                        // read viewModel.isSuccess
                        viewModelIsSuccess = viewModel.isSuccess;
                    }
                    // Points listener slot 1 at the current view model's field, so observation
                    // follows a swapped view model.
                    updateRegistration(1, viewModelIsSuccess);


                    if (viewModelIsSuccess != null) {
                        // read viewModel.isSuccess.get()
                        viewModelIsSuccessGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSuccess.get());
                    }

                if((dirtyFlags & 0x1bL) != 0) {
                    // 0x40 records that isSuccess is true, and only that bit lets time be read
                    // below. 0x20 records false.
                    if(viewModelIsSuccessGetBooleanFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsSuccessGetBooleanFalse) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    if(viewModelIsSuccessGetBooleanFalse) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // 0x1a leaves out the time bit, because the title, button text and icon depend
                // only on isSuccess. For example, true gives ac_success, ac_confirm and the
                // ac_success drawable.
                if((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.isSuccess.get() ? @string/ac_success : @string/ac_failure
                    viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcSuccessRAcFailure = ((viewModelIsSuccessGetBooleanFalse) ? (tvAcResult.getResources().getString(R.string.ac_success)) : (tvAcResult.getResources().getString(R.string.ac_failure)));
                    // read viewModel.isSuccess.get() ? @string/ac_confirm : @string/ac_back
                    viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcConfirmRAcBack = ((viewModelIsSuccessGetBooleanFalse) ? (btAcFinish.getResources().getString(R.string.ac_confirm)) : (btAcFinish.getResources().getString(R.string.ac_back)));
                    // read viewModel.isSuccess.get() ? @drawable/ac_success : @drawable/ac_failure
                    viewModelIsSuccessGetBooleanFalseJavaLangObjectTrueDrawableAcSuccessDrawableAcFailure = ((viewModelIsSuccessGetBooleanFalse) ? (getDrawableFromResource(ivAcResult, R.drawable.ac_success)) : (getDrawableFromResource(ivAcResult, R.drawable.ac_failure)));
                }
            }
            // 0x1c is isShow, view model and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShow = null;
                    if (viewModel != null) {
                        // read viewModel.isShow
                        viewModelIsShow = viewModel.isShow;
                    }
                    updateRegistration(2, viewModelIsShow);


                    // As with isSuccess, a null field or view model yields false, which means
                    // INVISIBLE.
                    if (viewModelIsShow != null) {
                        // read viewModel.isShow.get()
                        viewModelIsShowGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShow.get());
                    }

                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsShowGetBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.isShow.get() ? View.VISIBLE : View.INVISIBLE
                    viewModelIsShowViewVISIBLEViewINVISIBLE = ((viewModelIsShowGetBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            // Time is read and observed only when isSuccess is true. On failure viewModelTimeGet
            // stays null, and the failure description takes no argument.
            if ((dirtyFlags & 0x40L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(0, viewModelTime);

                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }
            }

            // On success, time.get() fills the format argument of ac_success_describe. Otherwise
            // ac_failure_describe is used unchanged.
            if ((dirtyFlags & 0x1bL) != 0) {

                    // read viewModel.isSuccess.get() ? String.format(@string/ac_success_describe,viewModel.time.get()) : @string/ac_failure_describe
                    viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcSuccessDescribeViewModelTimeGetRAcFailureDescribe = ((viewModelIsSuccessGetBooleanFalse) ? (ivAcResultDescribe.getResources().getString(R.string.ac_success_describe, viewModelTimeGet)) : (ivAcResultDescribe.getResources().getString(R.string.ac_failure_describe)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // The button text switches between confirm and back with the same isSuccess value as
            // the title and icon.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btAcFinish, viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcConfirmRAcBack);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAcResult, viewModelIsSuccessGetBooleanFalseJavaLangObjectTrueDrawableAcSuccessDrawableAcFailure);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAcResult, viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcSuccessRAcFailure);
        }
        // Only invalidateAll sets 0x10, so the click listener is installed at construction or on a
        // full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btAcFinish.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // All four views share one visibility. INVISIBLE keeps their layout space, where GONE
            // would remove it.
            this.btAcFinish.setVisibility(viewModelIsShowViewVISIBLEViewINVISIBLE);
            this.ivAcResult.setVisibility(viewModelIsShowViewVISIBLEViewINVISIBLE);
            this.ivAcResultDescribe.setVisibility(viewModelIsShowViewVISIBLEViewINVISIBLE);
            this.tvAcResult.setVisibility(viewModelIsShowViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Uses the broader 0x1b mask, so a change to time alone refreshes this text and
            // nothing else.
            this.ivAcResultDescribe.setText(viewModelIsSuccessGetResourcesGetStringViewModelIsSuccessRAcSuccessDescribeViewModelTimeGetRAcFailureDescribe);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.ixvenor.eop.identify.ac.AcResultViewModel viewModel = mViewModel;



        // sourceId is ignored because mCallback1 is the only callback. A click before
        // setViewModel, or after it is given null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {









            viewModel.click();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
