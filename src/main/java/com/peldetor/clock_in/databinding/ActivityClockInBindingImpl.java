/*
 * Concrete binding for activity_clock_in. The constructor maps the inflated views into slots, and
 * one observed LiveData of LocationState drives the LocationView through
 * BindingUtils.setLocationState. Setting the view model, a change in its LiveData, and
 * invalidateAll each set one bit in mDirtyFlags and request a rebind. executeBindings later reads
 * and clears those bits under the same lock, re-registers the LiveData observer in slot 0, and
 * pushes the current value to the view.
 */
package com.peldetor.clock_in.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldetor.clock_in.BR;
import com.peldetor.clock_in.BindingUtils;
import com.peldetor.clock_in.R;

public class ActivityClockInBindingImpl extends ActivityClockInBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view with an id gets a fixed slot in the bindings array. Slot 0 is the root and slot 1
    // is locationView, which is not in this table, so mapBindings needs 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tb_clock_in, 2);
    sViewsWithIds.put(R.id.tv_attendance_record_title, 3);
    sViewsWithIds.put(R.id.ll_head, 4);
    sViewsWithIds.put(R.id.rv_attendance_record, 5);
    sViewsWithIds.put(R.id.tv_attendance, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityClockInBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityClockInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: slot 0 of the observer table, used for viewModel.locationStateLiveData.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[4]
        , (com.peldetor.clock_in.view.LocationView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.view.View) bindings[2]
        , (com.ruffian.library.widget.RTextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags that were used to find these views during mapping. setRootTag then stores
    // this binding on the root view.
    this.locationView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first executeBindings, so setLocationState runs with null even before any view
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, replacing the field's all-ones start value or any pending
        // bits with 0x4. Nothing is lost, because any bit inside 0x7 makes executeBindings redo
        // the whole chain.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings still has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted. Any other id returns false, so the caller can tell the
    // variable is not part of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((com.peldetor.clock_in.viewModel.LocationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.peldetor.clock_in.viewModel.LocationViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model itself as replaced, so executeBindings fetches its LiveData
      // again.
      mDirtyFlags |= 0x2L;
    }
    // Listeners on this binding's own viewModel property are told first, then a rebind is
    // requested.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, and the cast matches what
        // updateLiveDataRegistration(0, ...) registered.
        return onChangeViewModelLocationStateLiveData((androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.view.LocationState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLocationStateLiveData(androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.view.LocationState> ViewModelLocationStateLiveData, int fieldId) {
    // A LiveData change arrives with fieldId _all. Returning true tells the base class to request
    // a rebind, while any other id is ignored.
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
      // Flags are copied and reset under the lock. A change that lands while bindings run sets a
      // fresh bit and causes another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.peldetor.clock_in.view.LocationState viewModelLocationStateLiveDataGetValue = null;
    androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.view.LocationState> viewModelLocationStateLiveData = null;
    com.peldetor.clock_in.viewModel.LocationViewModel viewModel = mViewModel;

    // 0x7 covers all three bits, so any cause re-reads the whole chain. For example, setViewModel
    // followed by a LiveData update leaves 0x3, and 0x3 & 0x7 is non-zero.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.locationStateLiveData
          viewModelLocationStateLiveData = viewModel.getLocationStateLiveData();
        }
        // This is called even when the LiveData is null, so the observer on a previous view
        // model's LiveData is dropped and slot 0 follows the current one.
        updateLiveDataRegistration(0, viewModelLocationStateLiveData);


        if (viewModelLocationStateLiveData != null) {
          // read viewModel.locationStateLiveData.getValue()
          viewModelLocationStateLiveDataGetValue = viewModelLocationStateLiveData.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

      // With no view model, no LiveData or no value, setLocationState receives null.
      BindingUtils.setLocationState(this.locationView, viewModelLocationStateLiveDataGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.locationStateLiveData
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
