/*
 * Keeps the views of a meeting screen in step with the LiveData fields of a MeetingModel, and
 * sends their clicks back to that model. Setting the model, or a change in any of the eleven
 * observed LiveData fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, reads only the fields whose bits are set, re-registers their
 * observers, and pushes visibility, text, enabled state and drawables onto the views. Nine click
 * listeners, each built with a numeric id, all lead to _internalCallbackOnClick, which maps the id
 * to a model action and does nothing while no model is set. Dirty bits above 0x1000 live only in
 * the local copy during one executeBindings pass, where they record which side of a boolean was
 * taken so later steps know which dependent values to read.
 */
package com.peldetor.fmeeting.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.peldetor.fmeeting.BR;
import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that each click callback can hand its id back to
 * _internalCallbackOnClick on this instance.
 */
public class ActivityMain2BindingImpl extends ActivityMain2Binding implements OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get fixed slots: parent at 17 and tip at 18.
     * These sit just past slots 0 to 16, which hold the bound views, and the constructor reads
     * them as the ViewPager2 and the tip TextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent, 17);
        sViewsWithIds.put(R.id.tip, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shows the room number, the same text as the number view.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Click target whose callback id 7 calls leave on the model.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Tip container whose visibility follows mTipShow.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    /**
     * Click target whose callback id 9 calls hideTip.
     */
    @NonNull
    private final android.widget.ImageView mboundView16;
    /**
     * Speaker icon: its drawable follows mSpeakerOpen, and a click with id 1 calls switchSpeaker.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Video icon whose drawable follows mVideoOpen.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Click target whose callback id 3 opens the member list.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Its text switches between the meeting_end and meeting_exit strings according to mOwner, and
     * a click with id 4 calls endConfirm.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * The number in each listener's name is its source id plus five, so mCallback9 carries id 4
     * and mCallback13 carries id 8. The id, not the field name, selects the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

        /**
         * mapBindings walks the inflated root and fills a 19-slot array (slots 0 to 18) with the
         * tagged views and the two id-only views from sViewsWithIds.
         */
        public ActivityMain2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMain2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed up is the number of observed local fields and matches cases 0 to 10 of
        // onFieldChange. The casts take the views the superclass keeps as named fields out of
        // their slots.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            );
        // Each view's tag is cleared once the view has been taken from the array, so the layout's
        // lookup tags do not stay on the views.
        this.handlePan.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.number.setTag(null);
        this.switchCamera.setTag(null);
        this.tipOpenAudio.setTag(null);
        this.toScreen.setTag(null);
        this.toVideo.setTag(null);
        this.voiceController.setTag(null);
        // Tags the root so this binding can be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 4);
        // The second argument is the source id that _internalCallbackOnClick switches on.
        // Listeners are created here but attached only in executeBindings.
        mCallback13 = new OnClickListener(this, 8);
        mCallback8 = new OnClickListener(this, 3);
        mCallback14 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 2);
        mCallback11 = new OnClickListener(this, 6);
        mCallback6 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 7);
        mCallback10 = new OnClickListener(this, 5);
        // Sets the 0x1000 bit, so the first executeBindings pass reads every field and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is part of every mask tested in executeBindings, so it forces a full
                // pass. Assigning instead of OR-ing drops any bits already pending, which this bit
                // covers anyway.
                mDirtyFlags = 0x1000L;
        }
        // The rebind request comes after the flag update, so the pass it triggers sees the new
        // bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, whether it came from invalidateAll, setModel or a
        // LiveData change not yet bound.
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
        // Only the model variable is known here. Any other id leaves the binding untouched and
        // returns false, so the caller can tell the variable was not set.
        if (BR.model == variableId) {
            setModel((com.peldetor.fmeeting.app.meeting.MeetingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.peldetor.fmeeting.app.meeting.MeetingModel Model) {
        // The field is written before the dirty bit is set, so the next pass reads the new model.
        this.mModel = Model;
        synchronized(this) {
            // 0x800 is in every per-field mask (0x1801, 0x1809, 0x180c, 0x1810, 0x1820, 0x1822 and
            // the rest). A new model therefore refreshes all model-driven views and re-registers
            // each LiveData observer against the new model's fields.
            mDirtyFlags |= 0x800L;
        }
        // Lets anything observing this binding's model property hear of the change before the
        // rebind is requested.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, and
        // each handler sets bit 1 shifted left by that index. For example, index 9 (mRoomNum) sets
        // 0x200. A true return tells the base class the change was recorded.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMShowToVideo((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMAudioOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelMShowToScreen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelMInScreenShare((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelMTipShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelMAudioEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelMLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeModelMOwner((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeModelMSpeakerOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeModelMRoomNum((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeModelMVideoOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Indices outside 0 to 10 are ignored and report no change.
        return false;
    }
    private boolean onChangeModelMShowToVideo(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMShowToVideo, int fieldId) {
        // Only whole-value changes (BR._all) mark the field dirty. Any other fieldId returns false
        // and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * mAudioOpen is index 1 with bit 0x2. That bit is part of the 0x1822 mask, so a change reruns
     * the mAudioEnable block, because the voice controller drawable depends on both values.
     */
    private boolean onChangeModelMAudioOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMAudioOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMShowToScreen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMShowToScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * mInScreenShare is index 3 with bit 0x8. The bit sits in both the 0x1809 and 0x180c masks, so
     * a change recomputes the visibility of both toVideo and toScreen.
     */
    private boolean onChangeModelMInScreenShare(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMInScreenShare, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMTipShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMTipShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * mAudioEnable is index 5 with bit 0x20. It drives both the enabled state of two views and the
     * choice of voice drawable pair.
     */
    private boolean onChangeModelMAudioEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMAudioEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMOwner(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMOwner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMSpeakerOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMSpeakerOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * mRoomNum is index 9 with bit 0x200, and it feeds both room number text views.
     */
    private boolean onChangeModelMRoomNum(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMRoomNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMVideoOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMVideoOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one instance even if
        // setModel runs meanwhile.
        com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;
        // Each default matters only when its block is skipped. The writes at the end test the same
        // masks, so a value from a skipped block is not written to a view.
        boolean modelMShowToVideoGetValue = false;
        boolean modelShowToScreenGetValue = false;
        boolean modelMAudioEnableGetValue = false;
        int switchCameraVisibility = 0;
        int modelMTipShowViewVISIBLEViewGONE = 0;
        int modelMLoadingViewVISIBLEViewGONE = 0;
        int modelMLoadingViewGONEViewVISIBLE = 0;
        java.lang.String modelMOwnerMboundView8ResourcesGetStringMeetingEnd = null;
        Drawable speakerDrawable = null;
        java.lang.String modelMRoomNumGetValue = null;
        Drawable videoDrawable = null;
        Drawable voiceDisabledDrawable = null;
        Drawable voiceEnabledDrawable = null;
        java.lang.Boolean modelInScreenShareGetValue = null;
        int toScreenVisibility = 0;
        int toVideoVisibility = 0;

        // 0x1fff covers the thirteen real dirty bits: 0x1 to 0x400 for the eleven LiveData fields,
        // 0x800 for the model and 0x1000 for a full invalidate.
        if ((dirtyFlags & 0x1fffL) != 0) {

                // mShowToVideo is read when it, mInScreenShare, the model or a full pass is dirty,
                // because toVideo's visibility needs it even when only mInScreenShare changed.
                if ((dirtyFlags & 0x1809L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMShowToVideo = null;
                        if (model != null) {
                            // read model.mShowToVideo
                            modelMShowToVideo = model.mShowToVideo;
                        }
                    // Ties index 0 to whichever LiveData the current model holds, so changes from
                    // that object reach onFieldChange as case 0.
                    updateLiveDataRegistration(0, modelMShowToVideo);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowToVideo.getValue())
                        modelMShowToVideoGetValue = ViewDataBinding.safeUnbox(modelMShowToVideo != null ? modelMShowToVideo.getValue() : null);
                    // Example: with mShowToVideo true and the 0x1801 mask dirty, switchCamera
                    // becomes INVISIBLE and keeps its space in the layout. If only mInScreenShare
                    // changed, switchCamera is not written, because its write tests 0x1801.
                    if((dirtyFlags & 0x1801L) != 0) {
                        if(modelMShowToVideoGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // Setting 0x10000000 for true is what makes the mInScreenShare block behind
                    // the 0x10040000 test run, since toVideo needs that value only when
                    // mShowToVideo is true.
                    if((dirtyFlags & 0x1809L) != 0) {
                        if(modelMShowToVideoGetValue) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowToVideo.getValue()) ? View.INVISIBLE : View.VISIBLE
                        switchCameraVisibility = (((dirtyFlags & 0x1801L) != 0 && modelMShowToVideoGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
                }
                // mShowToScreen feeds only toScreen's visibility, so it is refreshed whenever
                // mInScreenShare changes as well.
                if ((dirtyFlags & 0x180cL) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMShowToScreen = null;
                        if (model != null) {
                            // read model.mShowToScreen
                            modelMShowToScreen = model.mShowToScreen;
                        }
                    updateLiveDataRegistration(2, modelMShowToScreen);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowToScreen.getValue())
                        modelShowToScreenGetValue = ViewDataBinding.safeUnbox(modelMShowToScreen != null ? modelMShowToScreen.getValue() : null);
                    // Setting 0x40000 for true is what later causes mInScreenShare to be read for
                    // the toScreen case.
                    if((dirtyFlags & 0x180cL) != 0) {
                        if(modelShowToScreenGetValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }
                // A missing model or null value unboxes to false, which hides the tip.
                if ((dirtyFlags & 0x1810L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMTipShow = null;
                        if (model != null) {
                            // read model.mTipShow
                            modelMTipShow = model.mTipShow;
                        }
                    updateLiveDataRegistration(4, modelMTipShow);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mTipShow.getValue())
                        boolean modelMTipShowGetValue = ViewDataBinding.safeUnbox(modelMTipShow != null ? modelMTipShow.getValue() : null);
                    // Example: mTipShow true gives VISIBLE for the tip container mboundView14, and
                    // null or false gives GONE.
                    if((dirtyFlags & 0x1810L) != 0) {
                        if(modelMTipShowGetValue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mTipShow.getValue()) ? View.VISIBLE : View.GONE
                        modelMTipShowViewVISIBLEViewGONE = ((modelMTipShowGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                // The 0x1822 mask includes mAudioOpen's bit 0x2, so a change to either audio field
                // refreshes the voice controller drawable.
                if ((dirtyFlags & 0x1822L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMAudioEnable = null;
                        if (model != null) {
                            // read model.mAudioEnable
                            modelMAudioEnable = model.mAudioEnable;
                        }
                    updateLiveDataRegistration(5, modelMAudioEnable);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mAudioEnable.getValue())
                        modelMAudioEnableGetValue = ViewDataBinding.safeUnbox(modelMAudioEnable != null ? modelMAudioEnable.getValue() : null);
                    // These two bits choose which drawable pair the mAudioOpen block loads:
                    // 0x10000000000 for enabled and 0x8000000000 for disabled. The mAudioOpen
                    // block after this batch runs only if one of them is set.
                    if((dirtyFlags & 0x1822L) != 0) {
                        if(modelMAudioEnableGetValue) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                }
                // One mLoading read drives two views with opposite visibilities.
                if ((dirtyFlags & 0x1840L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMLoading = null;
                        if (model != null) {
                            // read model.mLoading
                            modelMLoading = model.mLoading;
                        }
                    updateLiveDataRegistration(6, modelMLoading);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mLoading.getValue())
                        boolean modelMLoadingGetValue = ViewDataBinding.safeUnbox(modelMLoading != null ? modelMLoading.getValue() : null);
                    // Example: mLoading true gives loading VISIBLE and handlePan GONE, while false
                    // or a missing model gives the reverse, so one of the two shows at a time.
                    if((dirtyFlags & 0x1840L) != 0) {
                        if(modelMLoadingGetValue) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000000L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mLoading.getValue()) ? View.VISIBLE : View.GONE
                        modelMLoadingViewVISIBLEViewGONE = ((modelMLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.mLoading.getValue()) ? View.GONE : View.VISIBLE
                    modelMLoadingViewGONEViewVISIBLE = ((modelMLoadingGetValue) ? (View.GONE) : (View.VISIBLE));
                }
                // mOwner chooses the label of the end-or-leave text view.
                if ((dirtyFlags & 0x1880L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMOwner = null;
                        if (model != null) {
                            // read model.mOwner
                            modelMOwner = model.mOwner;
                        }
                    updateLiveDataRegistration(7, modelMOwner);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mOwner.getValue())
                        boolean modelMOwnerGetValue = ViewDataBinding.safeUnbox(modelMOwner != null ? modelMOwner.getValue() : null);
                    if((dirtyFlags & 0x1880L) != 0) {
                        if(modelMOwnerGetValue) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }

                        // Example: an owner sees the meeting_end text. Anyone else sees
                        // meeting_exit, including the no-model case, where safeUnbox yields false.
                        if(modelMOwnerGetValue) {
                            // read mboundView8.getResources().getString(R.string.meeting_end)
                            modelMOwnerMboundView8ResourcesGetStringMeetingEnd = mboundView8.getResources().getString(R.string.meeting_end);
                        }
                        else {
                            // read mboundView8.getResources().getString(R.string.meeting_exit)
                            modelMOwnerMboundView8ResourcesGetStringMeetingEnd = mboundView8.getResources().getString(R.string.meeting_exit);
                        }
                }
                // mSpeakerOpen picks the speaker icon on mboundView3.
                if ((dirtyFlags & 0x1900L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMSpeakerOpen = null;
                        if (model != null) {
                            // read model.mSpeakerOpen
                            modelMSpeakerOpen = model.mSpeakerOpen;
                        }
                    updateLiveDataRegistration(8, modelMSpeakerOpen);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mSpeakerOpen.getValue())
                        boolean modelMSpeakerOpenGetValue = ViewDataBinding.safeUnbox(modelMSpeakerOpen != null ? modelMSpeakerOpen.getValue() : null);
                    if((dirtyFlags & 0x1900L) != 0) {
                        if(modelMSpeakerOpenGetValue) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                        // A missing model reads as false and shows speaker_close.
                        if(modelMSpeakerOpenGetValue) {
                            // read getDrawableFromResource(mboundView3, R.drawable.speaker_open)
                            speakerDrawable = getDrawableFromResource(mboundView3, R.drawable.speaker_open);
                        }
                        else {
                            // read getDrawableFromResource(mboundView3, R.drawable.speaker_close)
                            speakerDrawable = getDrawableFromResource(mboundView3, R.drawable.speaker_close);
                        }
                }
                // The room number is a String and is not unboxed, so a null value or a missing
                // model passes null on to both text views.
                if ((dirtyFlags & 0x1a00L) != 0) {
                    MutableLiveData<java.lang.String> modelMRoomNum = null;
                        if (model != null) {
                            // read model.mRoomNum
                            modelMRoomNum = model.mRoomNum;
                        }
                    updateLiveDataRegistration(9, modelMRoomNum);

                        if (modelMRoomNum != null) {
                            // read model.mRoomNum.getValue()
                            modelMRoomNumGetValue = modelMRoomNum.getValue();
                        }
                }
                // mVideoOpen picks the video icon on mboundView6.
                if ((dirtyFlags & 0x1c00L) != 0) {
                    MutableLiveData<java.lang.Boolean> modelMVideoOpen = null;
                        if (model != null) {
                            // read model.mVideoOpen
                            modelMVideoOpen = model.mVideoOpen;
                        }
                    updateLiveDataRegistration(10, modelMVideoOpen);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.mVideoOpen.getValue())
                        boolean modelMVideoOpenGetValue = ViewDataBinding.safeUnbox(modelMVideoOpen != null ? modelMVideoOpen.getValue() : null);
                    if((dirtyFlags & 0x1c00L) != 0) {
                        if(modelMVideoOpenGetValue) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                        // Only one drawable is loaded per pass. A missing model gives video_close.
                        if(modelMVideoOpenGetValue) {
                            // read getDrawableFromResource(mboundView6, R.drawable.video_open)
                            videoDrawable = getDrawableFromResource(mboundView6, R.drawable.video_open);
                        }
                        else {
                            // read getDrawableFromResource(mboundView6, R.drawable.video_close)
                            videoDrawable = getDrawableFromResource(mboundView6, R.drawable.video_close);
                        }
                }
        }
        // batch finished

        if ((dirtyFlags & 0x18000000000L) != 0) {
            // This block runs only when the mAudioEnable block set one of its two side bits, so
            // mAudioOpen is read and observed only together with mAudioEnable.
            MutableLiveData<java.lang.Boolean> modelAudioOpen = null;

                if (model != null) {
                    // read model.mAudioOpen
                    modelAudioOpen = model.mAudioOpen;
                }
            // Index 1 matches case 1 in onFieldChange, which sets bit 0x2 on a later change.
            updateLiveDataRegistration(1, modelAudioOpen);

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.mAudioOpen.getValue())
                boolean modelAudioOpenGetValue = ViewDataBinding.safeUnbox(modelAudioOpen != null ? modelAudioOpen.getValue() : null);
            // Example: mAudioEnable false and mAudioOpen true select the disabled pair and load
            // voice_disable_open.
            if((dirtyFlags & 0x8000000000L) != 0) {
                if(modelAudioOpenGetValue) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            // Example: mAudioEnable true and mAudioOpen false select the enabled pair and load
            // voice_close.
            if((dirtyFlags & 0x10000000000L) != 0) {
                if(modelAudioOpenGetValue) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
                // Only the drawable for the side actually taken is loaded. The other stays null
                // and is not chosen when the final drawable is picked.
                if((dirtyFlags & 0x8000000000L) != 0) {
                    if(modelAudioOpenGetValue) {
                            // read getDrawableFromResource(voiceController, R.drawable.voice_disable_open)
                            voiceDisabledDrawable = getDrawableFromResource(voiceController, R.drawable.voice_disable_open);
                    }
                    else {
                            // read getDrawableFromResource(voiceController, R.drawable.voice_disable_close)
                            voiceDisabledDrawable = getDrawableFromResource(voiceController, R.drawable.voice_disable_close);
                    }
                }
                if((dirtyFlags & 0x10000000000L) != 0) {
                    if(modelAudioOpenGetValue) {
                            // read getDrawableFromResource(voiceController, R.drawable.voice_open)
                            voiceEnabledDrawable = getDrawableFromResource(voiceController, R.drawable.voice_open);
                    }
                    else {
                            // read getDrawableFromResource(voiceController, R.drawable.voice_close)
                            voiceEnabledDrawable = getDrawableFromResource(voiceController, R.drawable.voice_close);
                    }
                }
        }
        // 0x10040000 is the OR of 0x10000000 (mShowToVideo true) and 0x40000 (mShowToScreen true),
        // so mInScreenShare is read and observed only when one of the two buttons might show.
        if ((dirtyFlags & 0x10040000L) != 0) {
            MutableLiveData<java.lang.Boolean> modelInScreenShare = null;

                if (model != null) {
                    // read model.mInScreenShare
                    modelInScreenShare = model.mInScreenShare;
                }
            // Index 3 matches case 3 in onFieldChange.
            updateLiveDataRegistration(3, modelInScreenShare);

                if (modelInScreenShare != null) {
                    // read model.mInScreenShare.getValue()
                    modelInScreenShareGetValue = modelInScreenShare.getValue();
                }
        }
        // toScreen shows only when mShowToScreen and mInScreenShare are both true. For example,
        // mShowToScreen false gives GONE without looking at mInScreenShare.
        if ((dirtyFlags & 0x180cL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowToScreen.getValue()) ? model.mInScreenShare.getValue() : false
                boolean toScreenShow = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(modelShowToScreenGetValue ? modelInScreenShareGetValue.booleanValue() : false));
            if((dirtyFlags & 0x180cL) != 0) {
                if(toScreenShow) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }

                // GONE rather than INVISIBLE, so the hidden button takes up no space.
                toScreenVisibility = ((toScreenShow) ? (View.VISIBLE) : (View.GONE));
        }
        // toVideo follows the same rule, with mShowToVideo in place of mShowToScreen.
        if ((dirtyFlags & 0x1809L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.mShowToVideo.getValue()) ? model.mInScreenShare.getValue() : false
                boolean toVideoShow = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(modelMShowToVideoGetValue ? modelInScreenShareGetValue.booleanValue() : false));
            if((dirtyFlags & 0x1809L) != 0) {
                if(toVideoShow) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

                toVideoVisibility = ((toVideoShow) ? (View.VISIBLE) : (View.GONE));
        }
        // enabled audio uses the voice_* drawables, disabled audio the voice_disable_* ones
        Drawable voiceControllerDrawable = ((dirtyFlags & 0x1822L) != 0) ? ((modelMAudioEnableGetValue) ? (voiceEnabledDrawable) : (voiceDisabledDrawable)) : null;
        // batch finished
        if ((dirtyFlags & 0x1840L) != 0) {

                // The two visibilities come from one mLoading read, so the views switch together.
                this.handlePan.setVisibility(modelMLoadingViewGONEViewVISIBLE);
                this.loading.setVisibility(modelMLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

                // Both the number view and mboundView12 receive the same room number string.
                TextViewBindingAdapter.setText(this.mboundView12, modelMRoomNumGetValue);
                TextViewBindingAdapter.setText(this.number, modelMRoomNumGetValue);
        }
        // Listeners are attached only on a full pass, which the constructor's invalidateAll sets.
        // They can stay in place across model changes because each click reads mModel when it
        // happens.
        if ((dirtyFlags & 0x1000L) != 0) {

                this.mboundView13.setOnClickListener(mCallback12);
                this.mboundView16.setOnClickListener(mCallback14);
                this.mboundView3.setOnClickListener(mCallback6);
                this.mboundView7.setOnClickListener(mCallback8);
                this.mboundView8.setOnClickListener(mCallback9);
                this.tipOpenAudio.setOnClickListener(mCallback13);
                this.toScreen.setOnClickListener(mCallback10);
                this.toVideo.setOnClickListener(mCallback11);
                this.voiceController.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

                // The tip container is shown or removed from the layout according to mTipShow.
                this.mboundView14.setVisibility(modelMTipShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView3, speakerDrawable);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView6, videoDrawable);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

                // Shows the owner-dependent string picked above.
                TextViewBindingAdapter.setText(this.mboundView8, modelMOwnerMboundView8ResourcesGetStringMeetingEnd);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                this.switchCamera.setVisibility(switchCameraVisibility);
        }
        // setEnabled tests 0x1820, which leaves out mAudioOpen's bit, because whether the views
        // are enabled depends only on mAudioEnable.
        if ((dirtyFlags & 0x1820L) != 0) {

                // A missing model leaves both views disabled, since safeUnbox turned the null into
                // false.
                this.tipOpenAudio.setEnabled(modelMAudioEnableGetValue);
                this.voiceController.setEnabled(modelMAudioEnableGetValue);
        }
        if ((dirtyFlags & 0x180cL) != 0) {

                this.toScreen.setVisibility(toScreenVisibility);
        }
        if ((dirtyFlags & 0x1809L) != 0) {

                this.toVideo.setVisibility(toVideoVisibility);
        }
        // The drawable is applied whenever either audio field, the model or a full pass is dirty.
        if ((dirtyFlags & 0x1822L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.voiceController, voiceControllerDrawable);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // sourceId is the id each OnClickListener was built with. Ids 1 to 9 map to switch
        // speaker, switch audio, member list, end confirm, screen page, video page, leave, open
        // audio and hide tip, and any other id does nothing.
        switch(sourceId) {
            // Sent by the speaker icon mboundView3.
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                // mModel is read into a local and null-checked, so a click before setModel, or
                // while the model is null, does nothing.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.switchSpeaker();
                }
                break;
            }
            // Sent by mboundView13.
            case 7: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.leave();
                }
                break;
            }
            // Sent by mboundView8, the end-or-leave text.
            case 4: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.endConfirm();
                }
                break;
            }
            // Sent by tipOpenAudio inside the tip.
            case 8: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.openAudio();
                }
                break;
            }
            // Sent by mboundView16 inside the tip container.
            case 9: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.hideTip();
                }
                break;
            }
            // Sent by mboundView7.
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.toMemberList();
                }
                break;
            }
            // Sent by the toVideo button, which is visible only when mShowToVideo and
            // mInScreenShare are both true.
            case 6: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.setPage(com.peldetor.fmeeting.app.meeting.MeetingModel.Pager.VIDEO);
                }
                break;
            }
            // Sent by voiceController, which can be clicked only while mAudioEnable keeps it
            // enabled.
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.switchAudio();
                }
                break;
            }
            // Sent by the toScreen button, which is visible only when mShowToScreen and
            // mInScreenShare are both true.
            case 5: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.peldetor.fmeeting.app.meeting.MeetingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.setPage(com.peldetor.fmeeting.app.meeting.MeetingModel.Pager.SCREEN);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
