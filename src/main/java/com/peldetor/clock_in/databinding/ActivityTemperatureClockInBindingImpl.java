/*
 * Binds a LocationViewModel to the temperature clock-in layout: four LiveData in the view model
 * (location state, heat text, user info and the return-work flag) each own one dirty bit, and
 * executeBindings later reads only the groups whose bits are set, re-registers their observers and
 * pushes the values into the views. Change callbacks and setters OR bits into mDirtyFlags under
 * synchronized(this) and request a rebind. executeBindings swaps the field to zero and works on
 * its local copy. The heat EditText is two-way: its text watcher writes typed text back into
 * viewModel.heat, which marks the heat bit again.
 */
package com.peldetor.clock_in.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldetor.clock_in.BR;
import com.peldetor.clock_in.R;

public class ActivityTemperatureClockInBindingImpl extends ActivityTemperatureClockInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 7 to 22 of the bindings
        // array, so mapBindings can place them by id. Slots 0 to 6 are reached through the layout
        // tags that the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.punch_topbar, 7);
        sViewsWithIds.put(R.id.rl_info, 8);
        sViewsWithIds.put(R.id.friend_icon, 9);
        sViewsWithIds.put(R.id.ll_user_name, 10);
        sViewsWithIds.put(R.id.guide_line, 11);
        sViewsWithIds.put(R.id.iv_my_temperature_icon, 12);
        sViewsWithIds.put(R.id.tv_my_temperature_title, 13);
        sViewsWithIds.put(R.id.tv_my_temperature_tips, 14);
        sViewsWithIds.put(R.id.iv_thermometer, 15);
        sViewsWithIds.put(R.id.line, 16);
        sViewsWithIds.put(R.id.tv_unit, 17);
        sViewsWithIds.put(R.id.punch_bg, 18);
        sViewsWithIds.put(R.id.punch_recording_tv, 19);
        sViewsWithIds.put(R.id.punch_recordings, 20);
        sViewsWithIds.put(R.id.ll_head, 21);
        sViewsWithIds.put(R.id.punch_recording_list, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Inverse half of the two-way heat binding. It fires whenever etHeat's text changes and copies
     * the text into viewModel.heat. A null view model or null heat LiveData drops the edit without
     * effect. The resulting rebind calls TextViewBindingAdapter.setText, which skips text equal to
     * what is shown, so the round trip stops there.
     */
    private InverseBindingListener etHeatandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.heat
            //         is viewModel.getHeat().setValue((java.lang.String) callbackArg_0)
            // etHeatAndroidTextString
            java.lang.String etHeatAndroidTextString = TextViewBindingAdapter.getTextString(etHeat);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.heat
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHeat = null;
            // viewModel.heat != null
            boolean viewModelHeatJavaLangObjectNull1 = false;
            // viewModel
            com.peldetor.clock_in.viewModel.LocationViewModel viewModel = mViewModel;

            // The view model is read from the local copy and not from mViewModel, so a
            // setViewModel running in between cannot swap it halfway through.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.getHeat()
                viewModelHeat = viewModel.getHeat();

                // read viewModel.getHeat() != null
                viewModelHeatJavaLangObjectNull1 = (viewModelHeat) != (null);
                if (viewModelHeatJavaLangObjectNull1) {




                    // MutableLiveData.setValue must run on the main thread. Text watchers are
                    // called there, so this holds.
                    viewModelHeat.setValue(((java.lang.String) (etHeatAndroidTextString)));
                }
            }
        }
    };

    public ActivityTemperatureClockInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the total number of mapped views, slots 0 to 22, and mapBindings returns an
        // Object[] of that length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityTemperatureClockInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields: LiveData slots 0 to 3, used by
        // updateLiveDataRegistration and onFieldChange. The casts pass each slot to the base class
        // in its declared field order.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[5]
            , (com.ruffian.library.widget.RImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.peldetor.clock_in.view.HeatLocationView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The layout tags were only needed by mapBindings to find these views, and they are
        // cleared once the views sit in fields.
        this.etHeat.setTag(null);
        this.friendName.setTag(null);
        this.heatLocationView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reworkIcon.setTag(null);
        this.tvUserComName.setTag(null);
        this.tvUserPosition.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings fills every view and attaches
        // the heat text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5. Every group mask in executeBindings (0x31, 0x32, 0x34, 0x38)
                // contains it, so this single bit refreshes all groups. Plain assignment is enough
                // because it already covers every bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones start value that exists before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel belongs to this layout. Any other id returns false and the value is
        // ignored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldetor.clock_in.viewModel.LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldetor.clock_in.viewModel.LocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is flag 4, and every group mask contains it, so a new view model makes all four
            // LiveData be re-read and re-registered. The text watcher, which is gated by 0x20
            // alone, is not attached again; its listener reads mViewModel when it fires.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 location state, 1 heat,
        // 2 user info, 3 hasReturnWork. Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocationStateLiveData((androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.view.LocationState>) object, fieldId);
            case 1 :
                return onChangeViewModelHeat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.briroza.platform.common.module.user.entities.UserInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelHasReturnWork((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocationStateLiveData(androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.view.LocationState> ViewModelLocationStateLiveData, int fieldId) {
        // A LiveData change arrives as BR._all. Any other fieldId sets no bit and returns false,
        // so no rebind follows. The three handlers below follow the same pattern with bits 0x2,
        // 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHeat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.briroza.platform.common.module.user.entities.UserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasReturnWork(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasReturnWork, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change that lands while the views are being
            // updated sets bits in the cleared field and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserInfoComName = null;
        java.lang.String viewModelUserInfoOrgName = null;
        java.lang.String viewModelHeatGetValue = null;
        boolean viewModelHasReturnWorkGetValue = false;
        com.briroza.platform.common.module.user.entities.UserInfo viewModelGetUserInfo = null;
        java.lang.Boolean viewModelHasReturnWorkValue = null;
        java.lang.String viewModelUserInfoPetNameViewModelUserInfoDisplayName = null;
        java.lang.String viewModelUserInfoPetName = null;
        java.lang.String viewModelUserInfoDisplayName = null;
        // Read once. A null view model leaves every LiveData and value local null or false, and
        // those nulls flow into the views.
        com.peldetor.clock_in.viewModel.LocationViewModel viewModel = mViewModel;
        com.peldetor.clock_in.view.LocationState locationStateLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.view.LocationState> viewModelLocationStateLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHeat = null;
        androidx.lifecycle.MutableLiveData<com.briroza.platform.common.module.user.entities.UserInfo> viewModelUserInfo = null;
        android.graphics.drawable.Drawable reworkIconViewandroidDrawableHasReturnWorkViewandroidDrawableNotReturnWork = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasReturnWork = null;

        // 0x3f covers flags 0 to 5, so any data, view-model or invalidate-all change leads into
        // the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the location bit plus the view-model and invalidate-all bits. Example: a
            // location change sets 0x1, 0x1 & 0x31 is nonzero and 0x1 & 0x32 is zero, so only this
            // group and the heatLocationView setter run.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLocationStateLiveData()
                    viewModelLocationStateLiveData = viewModel.getLocationStateLiveData();
                }
                // Registration runs even with null, so the observer on a previous view model's
                // LiveData is replaced or dropped when the view model changes.
                updateLiveDataRegistration(0, viewModelLocationStateLiveData);


                if (viewModelLocationStateLiveData != null) {
                    // read viewModel.getLocationStateLiveData().getValue()
                    locationStateLiveDataValue = viewModelLocationStateLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHeat()
                    viewModelHeat = viewModel.getHeat();
                }
                updateLiveDataRegistration(1, viewModelHeat);


                if (viewModelHeat != null) {
                    // read viewModel.getHeat().getValue()
                    viewModelHeatGetValue = viewModelHeat.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUserInfo()
                    viewModelUserInfo = viewModel.getUserInfo();
                }
                updateLiveDataRegistration(2, viewModelUserInfo);


                if (viewModelUserInfo != null) {
                    // read viewModel.getUserInfo().getValue()
                    viewModelGetUserInfo = viewModelUserInfo.getValue();
                }


                // With no user info, all four strings stay null. showBothName is still called,
                // with two nulls, and its result goes to friendName.
                if (viewModelGetUserInfo != null) {
                    // read viewModel.getUserInfo().getValue().getComName()
                    viewModelUserInfoComName = viewModelGetUserInfo.getComName();
                    // read viewModel.getUserInfo().getValue().getPetName()
                    viewModelUserInfoPetName = viewModelGetUserInfo.getPetName();
                    // read viewModel.getUserInfo().getValue().getOrgName()
                    viewModelUserInfoOrgName = viewModelGetUserInfo.getOrgName();
                    // read viewModel.getUserInfo().getValue().getDisplayName()
                    viewModelUserInfoDisplayName = viewModelGetUserInfo.getDisplayName();
                }


                // read PetNameUtils.showBothName(petName, displayName)
                viewModelUserInfoPetNameViewModelUserInfoDisplayName = com.briroza.platform.common.utils.PetNameUtils.showBothName(viewModelUserInfoPetName, viewModelUserInfoDisplayName);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHasReturnWork()
                    viewModelHasReturnWork = viewModel.getHasReturnWork();
                }
                updateLiveDataRegistration(3, viewModelHasReturnWork);


                if (viewModelHasReturnWork != null) {
                    // read viewModel.getHasReturnWork().getValue()
                    viewModelHasReturnWorkValue = viewModelHasReturnWork.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.getHasReturnWork().getValue())
                viewModelHasReturnWorkGetValue = ViewDataBinding.safeUnbox(viewModelHasReturnWorkValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelHasReturnWorkGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read ViewDataBinding.safeUnbox(viewModel.getHasReturnWork().getValue()) ? @drawable/has_rework_icon : @drawable/not_rework_icon
                if (viewModelHasReturnWorkGetValue) {
                    // safeUnbox turns a null Boolean into false, so a missing value selects
                    // not_rework_icon.
                    reworkIconViewandroidDrawableHasReturnWorkViewandroidDrawableNotReturnWork = getDrawableFromResource(reworkIcon, R.drawable.has_rework_icon);
                }
                else {
                    reworkIconViewandroidDrawableHasReturnWorkViewandroidDrawableNotReturnWork = getDrawableFromResource(reworkIcon, R.drawable.not_rework_icon);
                }
            }
        }
        // View writes come after all reads, using the same masks as the read groups, so each view
        // updates only when its own source or the view model changed.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHeat, viewModelHeatGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Gated by 0x20 only, so the watcher is attached on the first bind and after
            // invalidateAll, not on every text or view-model change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHeat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etHeatandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // friendName shows the combined pet and display name, and the other two fields show
            // the company and organisation names, all from the same UserInfo snapshot.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.friendName, viewModelUserInfoPetNameViewModelUserInfoDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserComName, viewModelUserInfoComName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserPosition, viewModelUserInfoOrgName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The location state passes through even when null. What the view does with null is
            // decided inside setLocationState.
            com.peldetor.clock_in.BindingUtils.setLocationState(this.heatLocationView, locationStateLiveDataValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The drawable chosen from the boolean above is applied only when the return-work
            // group was refreshed in this pass.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.reworkIcon, reworkIconViewandroidDrawableHasReturnWorkViewandroidDrawableNotReturnWork);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.locationStateLiveData
        flag 1 (0x2L): viewModel.heat
        flag 2 (0x4L): viewModel.userInfo
        flag 3 (0x8L): viewModel.hasReturnWork
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): ViewDataBinding.safeUnbox(viewModel.getHasReturnWork().getValue()) is false -> @drawable/not_rework_icon
        flag 7 (0x80L): ViewDataBinding.safeUnbox(viewModel.getHasReturnWork().getValue()) is true -> @drawable/has_rework_icon
    flag mapping end*/
}
