/*
 * Binds a MeetingVM's LiveData values to the share-viewer views: the room title, the lock icon,
 * the speaker image, the audio and video panel images, their enabled states and on/off labels, and
 * two shared click listeners. Each LiveData is observed in its own local slot, numbered 0–6. When
 * one changes, onFieldChange sets that slot's bit in mDirtyFlags. setVm sets bit 0x80 and
 * invalidateAll sets bit 0x100. executeBindings copies and clears the flags under the lock,
 * recomputes only the values whose mask meets the copy, and then writes them to the views outside
 * the lock.
 */
package com.peldetor.fmeeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetor.fmeeting.BR;
import com.peldetor.fmeeting.R;

public class ActivityShareViewerBindingImpl extends ActivityShareViewerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get slots 10–17. No expression in executeBindings touches these slots,
        // so they are only handed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.share_container_hor, 10);
        sViewsWithIds.put(R.id.control_ui, 11);
        sViewsWithIds.put(R.id.layout_tool, 12);
        sViewsWithIds.put(R.id.layout_panel, 13);
        sViewsWithIds.put(R.id.layout_audio, 14);
        sViewsWithIds.put(R.id.layout_video, 15);
        sViewsWithIds.put(R.id.layout_quit, 16);
        sViewsWithIds.put(R.id.share_quit, 17);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * The slot 8 text view shows the video on/off label and the slot 6 view above shows the audio
     * label. The superclass has no field for either, so they are held here.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * Collects 18 views, slots 0–17, from the inflated hierarchy. Every bindings[] index used
     * below must stay inside that range and match the slot numbers in sViewsWithIds.
     */
    public ActivityShareViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityShareViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local slots and matches onFieldChange cases 0–6. Slots
        // 10–17 come from the id map and slots 0–9 are tagged views.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tagged views have their tags cleared once they are captured, because the tags only
        // served to locate them during mapBindings.
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.panelAudio.setTag(null);
        this.panelQuit.setTag(null);
        this.panelVideo.setTag(null);
        this.shareRoot.setTag(null);
        this.toolLock.setTag(null);
        this.toolMore.setTag(null);
        this.toolSpeaker.setTag(null);
        this.toolTitle.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from the view.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x100, so the first pass recomputes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough, because 0x100 is part of every mask in
        // executeBindings and any bits already pending are covered by it.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set. That includes the time between construction and the first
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
     * Only BR.vm is accepted. Any other id returns false and changes nothing. A non-null value
     * that is not a MeetingVM fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is in every block's mask, so every LiveData is read again and re-registered from
     * the new model. A null model is allowed: all booleans become false and all strings become
     * null.
     */
    @Override
    public void setVm(@Nullable com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed as the first argument to updateLiveDataRegistration.
     * Returning true asks the runtime for a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMAudioOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmRoomTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmMAudioEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmMVideoOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmMSpeakerOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmMVideoEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets the slot's bit; any other field id is ignored. The
     * six handlers below follow the same rule, one bit from 0x1 to 0x40 per slot.
     */
    private boolean onChangeVmLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMAudioOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMAudioOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRoomTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoomTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMAudioEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMAudioEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMVideoOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMVideoOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMSpeakerOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMSpeakerOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMVideoEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMVideoEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Because the flags are copied and cleared first, a change that arrives while the views are
     * being written sets fresh bits and leads to another pass instead of being lost. Each view
     * write repeats the mask of the value it uses, so no view is written from a value that was not
     * computed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM vm = mVm;
        int vmLockViewVisibleViewGone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMAudioOpen = null;
        java.lang.Boolean vmMAudioOpenGetValue = null;
        java.lang.String vmMAudioOpenAudioText = null;
        java.lang.String vmRoomTitleGetValue = null;
        android.view.View.OnClickListener vmToolClick = null;
        android.view.View.OnClickListener vmPanelClick = null;
        boolean vmMAudioEnableBooleanValue = false;
        android.graphics.drawable.Drawable vmMVideoOpenVideoDrawable = null;
        java.lang.String vmMVideoOpenVideoText = null;
        android.graphics.drawable.Drawable vmMSpeakerOpenSpeakerDrawable = null;
        boolean vmMVideoEnableBooleanValue = false;
        android.graphics.drawable.Drawable vmMAudioOpenVoiceDrawable = null;
        android.graphics.drawable.Drawable vmMAudioEnableVoiceDrawable = null;

        // 0x1ff covers bits 0x1 through 0x100. If none of them is set, nothing is recomputed.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 is lock (0x1) OR vm (0x80) OR invalidate-all (0x100). The same mask guards
            // toolLock.setVisibility below.
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLock = null;
                if (vm != null) {
                    // read vm.lock
                    vmLock = vm.getLock();
                }
                // Points slot 0 at the current LiveData, or clears it when that is null, so a
                // replaced model's lock stops driving this binding. safeUnbox turns a null vm, a
                // null LiveData or a null value into false.
                updateLiveDataRegistration(0, vmLock);

                // read vm.lock.getValue()
                boolean vmLockBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLock != null ? vmLock.getValue() : null);
                // The branch bits set here go only into the local copy and never back into
                // mDirtyFlags.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (vmLockBooleanValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read vm.lock.getValue() ? View.VISIBLE : View.GONE
                vmLockViewVisibleViewGone = vmLockBooleanValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x182 is audio-open (0x2) plus the vm and invalidate-all bits. The label string
            // comes from the label view's resources. Example: true gives meeting_text_audio_on,
            // while false or null gives meeting_text_audio_off.
            if ((dirtyFlags & 0x182L) != 0) {
                if (vm != null) {
                    // read vm.mAudioOpen
                    vmMAudioOpen = vm.getMAudioOpen();
                }
                updateLiveDataRegistration(1, vmMAudioOpen);

                if (vmMAudioOpen != null) {
                    // read vm.mAudioOpen.getValue()
                    vmMAudioOpenGetValue = vmMAudioOpen.getValue();
                }
                boolean vmMAudioOpenBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMAudioOpenGetValue);
                if ((dirtyFlags & 0x182L) != 0) {
                    if (vmMAudioOpenBooleanValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (vmMAudioOpenBooleanValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read vm.mAudioOpen.getValue() ? @string/meeting_text_audio_on : @string/meeting_text_audio_off
                vmMAudioOpenAudioText = this.mboundView6.getResources().getString(vmMAudioOpenBooleanValue ? R.string.meeting_text_audio_on : R.string.meeting_text_audio_off);
            }
            // 0x184 covers the room title. The raw string, possibly null, is passed straight on to
            // toolTitle.
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmRoomTitle = null;
                if (vm != null) {
                    // read vm.roomTitle
                    vmRoomTitle = vm.getRoomTitle();
                }
                updateLiveDataRegistration(2, vmRoomTitle);

                if (vmRoomTitle != null) {
                    // read vm.roomTitle.getValue()
                    vmRoomTitleGetValue = vmRoomTitle.getValue();
                }
            }
            // The listeners depend on vm alone (0x180), so LiveData changes never reassign them.
            // With a null vm both stay null.
            if ((dirtyFlags & 0x180L) != 0 && vm != null) {
                // read vm.toolClick
                vmToolClick = vm.getToolClick();
                // read vm.panelClick
                vmPanelClick = vm.getPanelClick();
            }
            // 0x18a combines audio-open (0x2) and audio-enable (0x8), because the audio panel
            // image depends on both. Example: a copy of 0x2 with audio enabled still runs this
            // block, so the voice drawable below is refreshed.
            if ((dirtyFlags & 0x18aL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMAudioEnable = null;
                if (vm != null) {
                    // read vm.mAudioEnable
                    vmMAudioEnable = vm.getMAudioEnable();
                }
                updateLiveDataRegistration(3, vmMAudioEnable);

                // read vm.mAudioEnable.getValue()
                vmMAudioEnableBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMAudioEnable != null ? vmMAudioEnable.getValue() : null);
                if ((dirtyFlags & 0x18aL) != 0) {
                    if (vmMAudioEnableBooleanValue) {
                            // This local bit is what the block after the main section tests before
                            // it loads voice_open or voice_close.
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            // 0x190 drives both the panelVideo image and the video label. Example: false or null
            // gives video_close and meeting_text_video_off.
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMVideoOpen = null;
                if (vm != null) {
                    // read vm.mVideoOpen
                    vmMVideoOpen = vm.getMVideoOpen();
                }
                updateLiveDataRegistration(4, vmMVideoOpen);

                // read vm.mVideoOpen.getValue()
                boolean vmMVideoOpenBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMVideoOpen != null ? vmMVideoOpen.getValue() : null);
                if ((dirtyFlags & 0x190L) != 0) {
                    if (vmMVideoOpenBooleanValue) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read vm.mVideoOpen.getValue() ? @drawable/video_open : @drawable/video_close
                vmMVideoOpenVideoDrawable = getDrawableFromResource(this.panelVideo, vmMVideoOpenBooleanValue ? R.drawable.video_open : R.drawable.video_close);
                // read vm.mVideoOpen.getValue() ? @string/meeting_text_video_on : @string/meeting_text_video_off
                vmMVideoOpenVideoText = this.mboundView8.getResources().getString(vmMVideoOpenBooleanValue ? R.string.meeting_text_video_on : R.string.meeting_text_video_off);
            }
            // 0x1a0 covers the speaker image. A null vm or a null value shows speaker_close.
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMSpeakerOpen = null;
                if (vm != null) {
                    // read vm.mSpeakerOpen
                    vmMSpeakerOpen = vm.getMSpeakerOpen();
                }
                updateLiveDataRegistration(5, vmMSpeakerOpen);

                // read vm.mSpeakerOpen.getValue()
                boolean vmMSpeakerOpenBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMSpeakerOpen != null ? vmMSpeakerOpen.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (vmMSpeakerOpenBooleanValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read vm.mSpeakerOpen.getValue() ? @drawable/speaker_open : @drawable/speaker_close
                vmMSpeakerOpenSpeakerDrawable = getDrawableFromResource(this.toolSpeaker, vmMSpeakerOpenBooleanValue ? R.drawable.speaker_open : R.drawable.speaker_close);
            }
            // 0x1c0 controls only the enabled state of panelVideo. The video image depends on
            // video-open alone.
            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMVideoEnable = null;
                if (vm != null) {
                    // read vm.mVideoEnable
                    vmMVideoEnable = vm.getMVideoEnable();
                }
                updateLiveDataRegistration(6, vmMVideoEnable);

                // read vm.mVideoEnable.getValue()
                vmMVideoEnableBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMVideoEnable != null ? vmMVideoEnable.getValue() : null);
            }
        }
        // the voice drawable is only needed while audio is enabled
        if ((dirtyFlags & 0x100000L) != 0) {
                // This block reads vm.mAudioOpen again because it can run when the 0x182 block did
                // not. Example: a copy of 0x8 with audio enabled skips the 0x182 block but sets
                // 0x100000.
                if (vm != null) {
                    // read vm.mAudioOpen
                    vmMAudioOpen = vm.getMAudioOpen();
                }
            updateLiveDataRegistration(1, vmMAudioOpen);

                if (vmMAudioOpen != null) {
                    // read vm.mAudioOpen.getValue()
                    vmMAudioOpenGetValue = vmMAudioOpen.getValue();
                }
                boolean vmMAudioOpenBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMAudioOpenGetValue);

                if ((dirtyFlags & 0x182L) != 0) {
                    if (vmMAudioOpenBooleanValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (vmMAudioOpenBooleanValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read vm.mAudioOpen.getValue() ? @drawable/voice_open : @drawable/voice_close
                vmMAudioOpenVoiceDrawable = getDrawableFromResource(this.panelAudio, vmMAudioOpenBooleanValue ? R.drawable.voice_open : R.drawable.voice_close);
        }
        // Audio-enable false gives voice_disable_close whatever audio-open says. Audio-enable true
        // uses the drawable loaded just above, which is always there because 0x100000 is set in
        // the same pass under the same 0x18a mask. Example: enabled and open gives voice_open.
        if ((dirtyFlags & 0x18aL) != 0) {
                // read vm.mAudioEnable.getValue() ? voice drawable : @drawable/voice_disable_close
                vmMAudioEnableVoiceDrawable = vmMAudioEnableBooleanValue ? vmMAudioOpenVoiceDrawable : getDrawableFromResource(this.panelAudio, R.drawable.voice_disable_close);
        }
        // The label is written only when it was recomputed, since the write and the computation
        // share one mask.
        if ((dirtyFlags & 0x182L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmMAudioOpenAudioText);
        }
        if ((dirtyFlags & 0x190L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmMVideoOpenVideoText);
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.panelVideo, vmMVideoOpenVideoDrawable);
        }
        // 0x188 leaves out the audio-open bit, so a change to audio-open alone does not touch the
        // enabled state.
        if ((dirtyFlags & 0x188L) != 0) {
                this.panelAudio.setEnabled(vmMAudioEnableBooleanValue);
        }
        // The three panel views share one listener and the two tool views share another. A null
        // listener removes the click handler.
        if ((dirtyFlags & 0x180L) != 0) {
                this.panelAudio.setOnClickListener(vmPanelClick);
                this.panelQuit.setOnClickListener(vmPanelClick);
                this.panelVideo.setOnClickListener(vmPanelClick);
                this.toolMore.setOnClickListener(vmToolClick);
                this.toolSpeaker.setOnClickListener(vmToolClick);
        }
        // A null vm gives audio-enable false, so the panel shows voice_disable_close and is
        // disabled.
        if ((dirtyFlags & 0x18aL) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.panelAudio, vmMAudioEnableVoiceDrawable);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                this.panelVideo.setEnabled(vmMVideoEnableBooleanValue);
        }
        // Example: lock true makes the icon VISIBLE, while false or null makes it GONE.
        if ((dirtyFlags & 0x181L) != 0) {
                this.toolLock.setVisibility(vmLockViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.toolSpeaker, vmMSpeakerOpenSpeakerDrawable);
        }
        // A null title, from a null vm or an unset LiveData, is passed to setText unchanged.
        if ((dirtyFlags & 0x184L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolTitle, vmRoomTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.lock
        flag 1 (0x2L): vm.mAudioOpen
        flag 2 (0x4L): vm.roomTitle
        flag 3 (0x8L): vm.mAudioEnable
        flag 4 (0x10L): vm.mVideoOpen
        flag 5 (0x20L): vm.mSpeakerOpen
        flag 6 (0x40L): vm.mVideoEnable
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
