/*
 * Binds a clock-in settings screen to a LocationSettingViewModel. The constructor maps the
 * inflated layout into a bindings array, hands the typed views to the base class and schedules a
 * first full bind. Setting the view model, or a change in one of its observed LiveData values,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * and updates only the views whose inputs changed. Two config flags decide whether two sections
 * show. Four time choosers, two switches and three text views show config fields and the repeat
 * text. Every read or write of mDirtyFlags happens while synchronized on this.
 */
package com.peldetor.clock_in.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetor.clock_in.BR;
import com.peldetor.clock_in.R;

public class ActivityClockInSettingBindingImpl extends ActivityClockInSettingBinding  {

    /**
     * A null value means the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 12-19 of the bindings array for views that have ids but carry no
     * binding expressions. The bound views take slots 0-11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_clock_in, 12);
        sViewsWithIds.put(R.id.rl_on_notify, 13);
        sViewsWithIds.put(R.id.go_to_work_arrow_right, 14);
        sViewsWithIds.put(R.id.rl_end_notify, 15);
        sViewsWithIds.put(R.id.off_work_arrow_right, 16);
        sViewsWithIds.put(R.id.rl_notify_repeat, 17);
        sViewsWithIds.put(R.id.tv_repeat_title, 18);
        sViewsWithIds.put(R.id.repeat_arrow_right, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Section whose visibility follows remindMessageFlag in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Section whose visibility follows autoFlag in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    public ActivityClockInSettingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 20 slots because the highest index used, from sViewsWithIds, is 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityClockInSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, ids 0 to 2 in onFieldChange. The array
        // slots are cast in the order the base constructor's parameters expect.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[14]
            , (com.peldetor.clock_in.view.AutoClockTimeChooseView) bindings[11]
            , (com.peldetor.clock_in.view.AutoClockTimeChooseView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (com.peldetor.clock_in.view.AutoClockTimeChooseView) bindings[9]
            , (com.peldetor.clock_in.view.AutoClockTimeChooseView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.peldetor.common.widget.ios_switch.IosSwitch) bindings[6]
            , (com.peldetor.common.widget.ios_switch.IosSwitch) bindings[1]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.offEndTime.setTag(null);
        this.offStartTime.setTag(null);
        this.onEndTime.setTag(null);
        this.onStartTime.setTag(null);
        this.swAuto.setTag(null);
        this.swNotify.setTag(null);
        this.tvGoToWorkTime.setTag(null);
        this.tvOffWorkTime.setTag(null);
        this.tvRepeat.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind; no view shows model data until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced by flag 4 alone. Nothing
                // is lost, because 0x10 is inside both masks 0x1b and 0x1c, so every view is
                // refreshed and the time-chooser titles are set as well.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left uncleared by executeBindings counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; any other id returns false and changes nothing.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.peldetor.clock_in.viewModel.LocationSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.peldetor.clock_in.viewModel.LocationSettingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 3 (0x8) is in masks 0x1b and 0x1c, so a new model refreshes the config views
            // and the repeat text but not the titles.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its viewmodel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings: 0 is the
        // config LiveData, 1 is its current value and 2 is the repeat-text LiveData. Unknown ids
        // return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelClockInConfigResult((androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.network.bean.GetClockInConfigBean>) object, fieldId);
            case 1 :
                return onChangeViewmodelClockInConfigResultGetValue((com.peldetor.clock_in.network.bean.GetClockInConfigBean) object, fieldId);
            case 2 :
                return onChangeViewmodelRepeatText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelClockInConfigResult(androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.network.bean.GetClockInConfigBean> ViewmodelClockInConfigResult, int fieldId) {
        // Only a BR._all change marks flag 0. Returning true tells the base class to request a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelClockInConfigResultGetValue(com.peldetor.clock_in.network.bean.GetClockInConfigBean ViewmodelClockInConfigResultGetValue, int fieldId) {
        // Marks flag 1 when the observed config value reports a change to all of its properties.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRepeatText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelRepeatText, int fieldId) {
        // Marks flag 2, which only the 0x1c branch in executeBindings reacts to.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // Takes a copy and clears the field under the lock, so changes that arrive during
            // binding set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or config value is null. In that case the time
        // choosers get null, both switches get 0 and both sections become GONE.
        java.lang.String viewmodelClockInConfigResultGetValueOnDutyAutoEnd = null;
        java.lang.String viewmodelClockInConfigResultGetValueOffDutyRemind = null;
        com.peldetor.clock_in.viewModel.LocationSettingViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelClockInConfigResultGetValueOffDutyAutoStart = null;
        int viewmodelClockInConfigResultGetValueRemindMessageFlag = 0;
        com.peldetor.clock_in.network.bean.GetClockInConfigBean viewmodelClockInConfigResultGetValue = null;
        int viewmodelClockInConfigResultGetValueAutoFlag = 0;
        java.lang.String viewmodelClockInConfigResultGetValueOffDutyAutoEnd = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelRepeatText = null;
        java.lang.String viewmodelRepeatTextGetValue = null;
        androidx.lifecycle.MutableLiveData<com.peldetor.clock_in.network.bean.GetClockInConfigBean> viewmodelClockInConfigResult = null;
        boolean viewmodelClockInConfigResultGetValueAutoFlagBoolean = false;
        boolean viewmodelClockInConfigResultGetValueRemindMessageFlagBoolean = false;
        int viewmodelClockInConfigResultGetValueAutoFlagViewVISIBLEViewGONE = 0;  // autoFlag != 0 ? View.VISIBLE : View.GONE
        int viewmodelClockInConfigResultGetValueRemindMessageFlagViewVISIBLEViewGONE = 0;  // remindMessageFlag != 0 ? View.VISIBLE : View.GONE
        java.lang.String viewmodelClockInConfigResultGetValueOnDutyRemind = null;
        java.lang.String viewmodelClockInConfigResultGetValueOnDutyAutoStart = null;

        // 0x1f covers flags 0 to 4, so any pending change needs some value to be recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is flags 0, 1, 3 and 4: the config LiveData, its value, the model, or the
            // initial bind. A change to the repeat text alone skips this block.
            if ((dirtyFlags & 0x1bL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.clockInConfigResult
                    viewmodelClockInConfigResult = viewmodel.getClockInConfigResult();
                }
                // Moves the slot 0 observer to the current LiveData. A null here clears the slot,
                // so a replaced model's LiveData is no longer watched.
                updateLiveDataRegistration(0, viewmodelClockInConfigResult);


                if (viewmodelClockInConfigResult != null) {
                    // read viewmodel.clockInConfigResult.getValue()
                    viewmodelClockInConfigResultGetValue = viewmodelClockInConfigResult.getValue();
                }
                // Also observes the config value itself in slot 1, so its own change notifications
                // reach onFieldChange.
                updateRegistration(1, viewmodelClockInConfigResultGetValue);


                // The fields are read only from a non-null value. Otherwise the defaults above
                // remain.
                if (viewmodelClockInConfigResultGetValue != null) {
                    // read viewmodel.clockInConfigResult.getValue().onDutyAutoEnd
                    viewmodelClockInConfigResultGetValueOnDutyAutoEnd = viewmodelClockInConfigResultGetValue.getOnDutyAutoEnd();
                    // read viewmodel.clockInConfigResult.getValue().offDutyRemind
                    viewmodelClockInConfigResultGetValueOffDutyRemind = viewmodelClockInConfigResultGetValue.getOffDutyRemind();
                    // read viewmodel.clockInConfigResult.getValue().autoFlag
                    viewmodelClockInConfigResultGetValueAutoFlag = viewmodelClockInConfigResultGetValue.getAutoFlag();
                    // read viewmodel.clockInConfigResult.getValue().remindMessageFlag
                    viewmodelClockInConfigResultGetValueRemindMessageFlag = viewmodelClockInConfigResultGetValue.getRemindMessageFlag();
                    // read viewmodel.clockInConfigResult.getValue().onDutyAutoStart
                    viewmodelClockInConfigResultGetValueOnDutyAutoStart = viewmodelClockInConfigResultGetValue.getOnDutyAutoStart();
                    // read viewmodel.clockInConfigResult.getValue().offDutyAutoStart
                    viewmodelClockInConfigResultGetValueOffDutyAutoStart = viewmodelClockInConfigResultGetValue.getOffDutyAutoStart();
                    // read viewmodel.clockInConfigResult.getValue().offDutyAutoEnd
                    viewmodelClockInConfigResultGetValueOffDutyAutoEnd = viewmodelClockInConfigResultGetValue.getOffDutyAutoEnd();
                    // read viewmodel.clockInConfigResult.getValue().onDutyRemind
                    viewmodelClockInConfigResultGetValueOnDutyRemind = viewmodelClockInConfigResultGetValue.getOnDutyRemind();
                }


                // read (viewmodel.clockInConfigResult.getValue().autoFlag) != 0
                viewmodelClockInConfigResultGetValueAutoFlagBoolean = (viewmodelClockInConfigResultGetValueAutoFlag) != 0;
                // read (viewmodel.clockInConfigResult.getValue().remindMessageFlag) != 0
                viewmodelClockInConfigResultGetValueRemindMessageFlagBoolean = (viewmodelClockInConfigResultGetValueRemindMessageFlag) != 0;
                // Records which branch was taken, in the local copy only; mDirtyFlags is left
                // alone. For example, autoFlag 2 gives true, which sets 0x100 (flag 8) and later
                // VISIBLE.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewmodelClockInConfigResultGetValueAutoFlagBoolean) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The same branch record for remindMessageFlag: 0 sets 0x20 (flag 5) and later
                // GONE.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewmodelClockInConfigResultGetValueRemindMessageFlagBoolean) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read (viewmodel.clockInConfigResult.getValue().autoFlag) != 0 ? View.VISIBLE : View.GONE
                viewmodelClockInConfigResultGetValueAutoFlagViewVISIBLEViewGONE = viewmodelClockInConfigResultGetValueAutoFlagBoolean ? View.VISIBLE : View.GONE;
                // read (viewmodel.clockInConfigResult.getValue().remindMessageFlag) != 0 ? View.VISIBLE : View.GONE
                viewmodelClockInConfigResultGetValueRemindMessageFlagViewVISIBLEViewGONE = viewmodelClockInConfigResultGetValueRemindMessageFlagBoolean ? View.VISIBLE : View.GONE;
            }
            // 0x1c is flags 2, 3 and 4: the repeat-text LiveData, the model, or the initial bind.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.repeatText
                    viewmodelRepeatText = viewmodel.getRepeatText();
                }
                // Moves the slot 2 observer to the current repeat-text LiveData, or clears it when
                // the LiveData is null.
                updateLiveDataRegistration(2, viewmodelRepeatText);


                if (viewmodelRepeatText != null) {
                    // read viewmodel.repeatText.getValue()
                    viewmodelRepeatTextGetValue = viewmodelRepeatText.getValue();
                }
            }
        }
        // For example, with remindMessageFlag 0 and autoFlag 1, mboundView2 becomes GONE,
        // mboundView7 becomes VISIBLE, swNotify gets 0 and swAuto gets 1.
        if ((dirtyFlags & 0x1bL) != 0) {

            this.mboundView2.setVisibility(viewmodelClockInConfigResultGetValueRemindMessageFlagViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewmodelClockInConfigResultGetValueAutoFlagViewVISIBLEViewGONE);
            this.offEndTime.setTime(viewmodelClockInConfigResultGetValueOffDutyAutoEnd);
            this.offStartTime.setTime(viewmodelClockInConfigResultGetValueOffDutyAutoStart);
            this.onEndTime.setTime(viewmodelClockInConfigResultGetValueOnDutyAutoEnd);
            this.onStartTime.setTime(viewmodelClockInConfigResultGetValueOnDutyAutoStart);
            // The switch helper receives the raw int flag, not the boolean worked out above.
            com.peldetor.clock_in.BindingUtils.setSwitchState(this.swAuto, viewmodelClockInConfigResultGetValueAutoFlag);
            com.peldetor.clock_in.BindingUtils.setSwitchState(this.swNotify, viewmodelClockInConfigResultGetValueRemindMessageFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoToWorkTime, viewmodelClockInConfigResultGetValueOnDutyRemind);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOffWorkTime, viewmodelClockInConfigResultGetValueOffDutyRemind);
        }
        // Runs only when flag 4 is set, that is after invalidateAll, because the titles come from
        // string resources and do not depend on the model.
        if ((dirtyFlags & 0x10L) != 0) {

            com.peldetor.clock_in.BindingUtils.setChooseTimeTitle(this.offEndTime, this.offEndTime.getResources().getString(R.string.off_time));
            // In each pair the start chooser gets the on_time title and the end chooser gets
            // off_time.
            com.peldetor.clock_in.BindingUtils.setChooseTimeTitle(this.offStartTime, this.offStartTime.getResources().getString(R.string.on_time));
            com.peldetor.clock_in.BindingUtils.setChooseTimeTitle(this.onEndTime, this.onEndTime.getResources().getString(R.string.off_time));
            com.peldetor.clock_in.BindingUtils.setChooseTimeTitle(this.onStartTime, this.onStartTime.getResources().getString(R.string.on_time));
        }
        // The text is null when the model, its LiveData or the LiveData's value is null.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeat, viewmodelRepeatTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.clockInConfigResult
        flag 1 (0x2L): viewmodel.clockInConfigResult.getValue()
        flag 2 (0x4L): viewmodel.repeatText
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): remindMessageFlag != 0 ? View.VISIBLE : View.GONE, false branch
        flag 6 (0x40L): remindMessageFlag != 0 ? View.VISIBLE : View.GONE, true branch
        flag 7 (0x80L): autoFlag != 0 ? View.VISIBLE : View.GONE, false branch
        flag 8 (0x100L): autoFlag != 0 ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
