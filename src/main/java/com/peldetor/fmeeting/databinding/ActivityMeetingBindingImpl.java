/*
 * Binds a meeting screen layout to a MeetingVM. It holds the screen's views, observes thirteen
 * LiveData values of the vm, and pushes their values into view visibility, text, images, enabled
 * state and click listeners. setVm, invalidateAll and the per-LiveData onChange handlers record
 * changes as bits in mDirtyFlags under the object lock, then request a rebind. executeBindings
 * takes and clears those bits and recomputes only the values whose mask overlaps them. It
 * re-registers observers on the LiveData it reads, then applies each value to its views under the
 * same masks. Bits 0x1 to 0x1000 track the thirteen LiveData slots, 0x2000 the vm variable and
 * 0x4000 a full refresh.
 */
package com.peldetor.fmeeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetor.fmeeting.BR;
import com.peldetor.fmeeting.R;

/**
 * Extends ActivityMeetingBinding, which declares the view fields and mVm that this class fills and
 * reads; this class adds the change tracking and the logic that turns vm values into view state.
 */
public class ActivityMeetingBindingImpl extends ActivityMeetingBinding {

    /**
     * No layouts are included in this one, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to their fixed slots in the bindings array for views that are only looked up
     * by id; the static block gives them slots 27 to 44 of the 45-slot array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry ties a layout id to an index that the constructor later casts to a specific
        // view type, so an index changed here must change in the constructor too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_tool, 27);
        sViewsWithIds.put(R.id.toolLine, 28);
        sViewsWithIds.put(R.id.layout_switchContainer, 29);
        sViewsWithIds.put(R.id.pageList, 30);
        sViewsWithIds.put(R.id.layout_share, 31);
        sViewsWithIds.put(R.id.shareContainer, 32);
        sViewsWithIds.put(R.id.tv_scale_tip, 33);
        sViewsWithIds.put(R.id.shareHostName, 34);
        sViewsWithIds.put(R.id.tip, 35);
        sViewsWithIds.put(R.id.layout_panel, 36);
        sViewsWithIds.put(R.id.ll_speaker, 37);
        sViewsWithIds.put(R.id.layout_audio, 38);
        sViewsWithIds.put(R.id.layout_video, 39);
        sViewsWithIds.put(R.id.layout_member, 40);
        sViewsWithIds.put(R.id.layout_more, 41);
        sViewsWithIds.put(R.id.panel_marker, 42);
        sViewsWithIds.put(R.id.root_line1, 43);
        sViewsWithIds.put(R.id.tipList, 44);
    }
    /**
     * Pending change bits. The field starts with every bit set, then the constructor's
     * invalidateAll replaces it with 0x4000. It is read and written only inside
     * synchronized(this), because LiveData callbacks and setVm can set bits while a binding pass
     * is consuming them.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * The five text views held privately here (mboundView14 above and the four below) get bound
     * text but are not passed to the base constructor, so the constructor takes them from
     * bindings[14], [16], [18], [22] and [25].
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView25;

    /**
     * mapBindings walks the root view and fills a 45-element array (slots 0 to 44) with the
     * layout's views, using sViewsWithIds for the id-only views. It hands that array to the
     * private constructor.
     */
    public ActivityMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 given to the base class is the number of LiveData observer slots, matching
        // localFieldId 0 to 12 in onFieldChange. Each cast must match the view type found at that
        // index in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 13
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[26]
            , (androidx.viewpager2.widget.ViewPager2) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[33]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Clears the tags on the bound views once they have been mapped into the array, so the
        // lookup markers do not stay on the views.
        this.layoutLoading.setTag(null);
        this.layoutSwitchScreen.setTag(null);
        this.layoutTip.setTag(null);
        this.loadingLeave.setTag(null);
        // Views not passed to the base class are taken from their slots here before their tags are
        // cleared.
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.pageTag.setTag(null);
        this.panelAudio.setTag(null);
        this.panelMember.setTag(null);
        this.panelMore.setTag(null);
        this.panelQuit.setTag(null);
        this.panelVideo.setTag(null);
        this.rootView.setTag(null);
        this.shareHorizontal.setTag(null);
        this.tipClose.setTag(null);
        this.tipOpenAudio.setTag(null);
        this.toolEnlarged.setTag(null);
        this.toolLock.setTag(null);
        this.toolMore.setTag(null);
        this.toolSpeaker.setTag(null);
        this.toolSwitchCamera.setTag(null);
        this.toolTitle.setTag(null);
        this.toolZoom.setTag(null);
        this.zoomContainer.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Forces the first pass to compute and apply every value, because 0x4000 falls inside
        // every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings through the base class instead of running it at once.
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
        if (BR.vm == variableId) {
            setVm((com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Notifies observers of this binding's own vm property before the rebind is requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmZoomId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMAudioOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmMVideoOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmInviteTip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmMSpeakerOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmMVideoEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmShareMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeVmRoomTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmMAudioEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeVmRoomCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmShareScreen((androidx.lifecycle.MutableLiveData<com.peldetor.fmeeting.common.ShareInfo>) object, fieldId);
            case 12 :
                return onChangeVmLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks slot 0 dirty, and true tells the base class a
     * rebind is needed. The handlers below follow the same pattern: slot n sets bit 1 << n, so
     * slot 12 sets 0x1000.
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
    /**
     * Slot 1, bit 0x2. The zoom id feeds both zoomContainer visibility and pageTag visibility.
     */
    private boolean onChangeVmZoomId(androidx.lifecycle.MutableLiveData<java.lang.String> VmZoomId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4. Audio-open state feeds the microphone label, the panel audio icon and the
     * invite tip.
     */
    private boolean onChangeVmMAudioOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMAudioOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8. Video-open state selects panelVideo's icon.
     */
    private boolean onChangeVmMVideoOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMVideoOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. The invite tip flag drives layoutTip together with audio-open.
     */
    private boolean onChangeVmInviteTip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmInviteTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20. Speaker state selects toolSpeaker's icon and mboundView14's label.
     */
    private boolean onChangeVmMSpeakerOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMSpeakerOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40. Controls whether panelVideo is enabled.
     */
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
     * Slot 7, bit 0x80. Share mode drives mboundView22's label and, with the zoom id, pageTag.
     */
    private boolean onChangeVmShareMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShareMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100. The room title shown in toolTitle.
     */
    private boolean onChangeVmRoomTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoomTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200. Audio-enabled state drives the enabled flag and the icon choice for
     * panelAudio.
     */
    private boolean onChangeVmMAudioEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMAudioEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400. The room code shown in mboundView25.
     */
    private boolean onChangeVmRoomCode(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoomCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800. Whether a ShareInfo exists decides layoutSwitchScreen visibility.
     */
    private boolean onChangeVmShareScreen(androidx.lifecycle.MutableLiveData<com.peldetor.fmeeting.common.ShareInfo> VmShareScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000. Loading state decides layoutLoading visibility.
     */
    private boolean onChangeVmLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step. A change that arrives during the pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, so the whole pass works on one vm even if setVm runs meanwhile.
        com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM vm = mVm;
        // Locals start as null, 0 (which is View.VISIBLE) or false. A block that is skipped leaves
        // its default, but the views fed by it are skipped under the same mask.
        android.graphics.drawable.Drawable vmPanelAudioDrawable = null;
        java.lang.String vmRoomCodeValue = null;
        int vmShareScreenVisibility = 0;
        java.lang.String vmMSpeakerOpenText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmZoomId = null;
        java.lang.String vmCameraText = null;
        android.view.View.OnClickListener vmLoadingClick = null;
        java.lang.Boolean vmMAudioOpenValue = null;
        boolean vmShareMode = false;
        java.lang.String vmMicrophoneText = null;
        android.graphics.drawable.Drawable vmMSpeakerOpenDrawable = null;
        int vmZoomIdVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMAudioOpen = null;
        android.view.View.OnClickListener vmPanelClick = null;
        boolean vmZoomIdValueNotNull = false;
        boolean vmInviteTip = false;
        android.view.View.OnClickListener vmToolClick = null;
        java.lang.String vmZoomIdValue = null;
        java.lang.String vmRoomTitleValue = null;
        int vmLockVisibility = 0;
        int vmLoadingVisibility = 0;
        boolean vmMVideoEnable = false;
        java.lang.String vmShareModeText = null;
        android.graphics.drawable.Drawable vmMVideoOpenDrawable = null;
        boolean vmMAudioEnable = false;

        // 0x7fff covers bits 0 to 14, so this outer test is true whenever anything is pending.
        if ((dirtyFlags & 0x7fffL) != 0L) {

                // Example: a change to lock alone leaves 0x1. Since 0x1 & 0x6001 is nonzero, this
                // block runs, while 0x1 & 0x6002 and every other mask give zero and those blocks
                // are skipped. Bits 0x2000 (vm) and 0x4000 (full refresh) are in every mask.
                if ((dirtyFlags & 0x6001L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLock = null;
                        if (vm != null) {
                            // read vm.lock
                            vmLock = vm.getLock();
                        }
                        // Observes the current lock LiveData in slot 0, replacing the observer on
                        // any earlier instance. Passing null, when vm is null, drops the
                        // observation, and safeUnbox below turns a null value into false.
                        updateLiveDataRegistration(0, vmLock);

                        // read vm.lock.getValue()
                        boolean vmLockValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLock != null ? vmLock.getValue() : null);
                    // Records which branch the lock value took, in the local copy only. A null
                    // value was unboxed to false and lands in the else branch.
                    if((dirtyFlags & 0x6001L) != 0) {
                        if(vmLockValue) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                    }

                        // read vm.lock.getValue() ? VISIBLE : GONE
                        vmLockVisibility = vmLockValue ? View.VISIBLE : View.GONE;
                }
                // A null zoom id hides zoomContainer with INVISIBLE, which keeps its layout space,
                // rather than GONE.
                if ((dirtyFlags & 0x6002L) != 0L) {
                        if (vm != null) {
                            // read vm.zoomId
                            vmZoomId = vm.getZoomId();
                        }
                        // Slot 1 must match case 1 in onFieldChange, where the object is cast to a
                        // String LiveData.
                        updateLiveDataRegistration(1, vmZoomId);

                        if (vmZoomId != null) {
                            // read vm.zoomId.getValue()
                            vmZoomIdValue = vmZoomId.getValue();
                        }

                        // read vm.zoomId.getValue() != null
                        vmZoomIdValueNotNull = (vmZoomIdValue != null);
                    // Bit 0x100000 records a non-null zoom id and 0x80000 a null one.
                    if((dirtyFlags & 0x6002L) != 0) {
                        if(vmZoomIdValueNotNull) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                        // read vm.zoomId.getValue() != null ? VISIBLE : INVISIBLE
                        vmZoomIdVisibility = vmZoomIdValueNotNull ? View.VISIBLE : View.INVISIBLE;
                }
                // Mask 0x6004: runs on a vm change, a full refresh or an audio-open change.
                if ((dirtyFlags & 0x6004L) != 0L) {
                        if (vm != null) {
                            // read vm.mAudioOpen
                            vmMAudioOpen = vm.getMAudioOpen();
                        }
                        updateLiveDataRegistration(2, vmMAudioOpen);

                        if (vmMAudioOpen != null) {
                            // read vm.mAudioOpen.getValue()
                            vmMAudioOpenValue = vmMAudioOpen.getValue();
                        }
                        boolean vmMAudioOpenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmMAudioOpenValue);
                    if((dirtyFlags & 0x100000000000L) != 0) {
                        if(vmMAudioOpenUnboxed) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                    // Bit 0x10000000000L marks audio open and 0x8000000000L marks it closed, with
                    // a null value counted as closed.
                    if((dirtyFlags & 0x6004L) != 0) {
                        if(vmMAudioOpenUnboxed) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }

                        // The microphone label is a single fixed string resource. The audio state
                        // changes the panel icon, not this text.
                        vmMicrophoneText = mboundView16.getResources().getString(R.string.meeting_text_miconphone);
                }
                // Example: mVideoOpen true picks video_open for panelVideo; false, a null value or
                // a null vm picks video_close.
                if ((dirtyFlags & 0x6008L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMVideoOpen = null;
                        if (vm != null) {
                            // read vm.mVideoOpen
                            vmMVideoOpen = vm.getMVideoOpen();
                        }
                        updateLiveDataRegistration(3, vmMVideoOpen);

                        // read vm.mVideoOpen.getValue()
                        boolean vmMVideoOpenValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMVideoOpen != null ? vmMVideoOpen.getValue() : null);
                    if((dirtyFlags & 0x6008L) != 0) {
                        if(vmMVideoOpenValue) {
                                dirtyFlags |= 0x40000L | 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L | 0x200000000L;
                        }
                    }

                        // read vm.mVideoOpen.getValue() ? @drawable/video_open : @drawable/video_close
                        vmMVideoOpenDrawable = getDrawableFromResource(panelVideo, vmMVideoOpenValue ? R.drawable.video_open : R.drawable.video_close);

                        // The camera label is a fixed string, refreshed under the same mask as the
                        // video icon.
                        vmCameraText = mboundView18.getResources().getString(R.string.meeting_text_camera);
                }
                // Mask 0x6014 includes the audio-open bit 0x4 as well as the invite-tip bit 0x10,
                // because the tip's visibility depends on both values.
                if ((dirtyFlags & 0x6014L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmInviteTipData = null;
                        if (vm != null) {
                            // read vm.inviteTip
                            vmInviteTipData = vm.getInviteTip();
                        }
                        updateLiveDataRegistration(4, vmInviteTipData);

                        // read vm.inviteTip.getValue()
                        vmInviteTip = androidx.databinding.ViewDataBinding.safeUnbox(vmInviteTipData != null ? vmInviteTipData.getValue() : null);
                    // Bit 0x100000000L, set when a tip is requested, later makes the pass read
                    // mAudioOpen to decide whether the tip shows.
                    if((dirtyFlags & 0x6014L) != 0) {
                        if(vmInviteTip) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                }
                // True shows icon_speaker_out with the speaker-out label; false or null shows
                // icon_speaker with the speaker-in label. The text is read from the resources of
                // mboundView14, the view that shows it.
                if ((dirtyFlags & 0x6020L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMSpeakerOpen = null;
                        if (vm != null) {
                            // read vm.mSpeakerOpen
                            vmMSpeakerOpen = vm.getMSpeakerOpen();
                        }
                        updateLiveDataRegistration(5, vmMSpeakerOpen);

                        // read vm.mSpeakerOpen.getValue()
                        boolean vmMSpeakerOpenValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMSpeakerOpen != null ? vmMSpeakerOpen.getValue() : null);
                    if((dirtyFlags & 0x6020L) != 0) {
                        if(vmMSpeakerOpenValue) {
                                dirtyFlags |= 0x10000L | 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L | 0x8000000L;
                        }
                    }
                        // read vm.mSpeakerOpen.getValue() ? @drawable/icon_speaker_out : @drawable/icon_speaker
                        vmMSpeakerOpenDrawable = getDrawableFromResource(toolSpeaker, vmMSpeakerOpenValue ? R.drawable.icon_speaker_out : R.drawable.icon_speaker);

                        // read vm.mSpeakerOpen.getValue() ? @string/meeting_text_speaker_out : @string/meeting_text_speaker_in
                        vmMSpeakerOpenText = vmMSpeakerOpenValue ? mboundView14.getResources().getString(R.string.meeting_text_speaker_out) : mboundView14.getResources().getString(R.string.meeting_text_speaker_in);
                }
                // Only the enabled state is kept here; it is applied to panelVideo in the apply
                // phase.
                if ((dirtyFlags & 0x6040L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMVideoEnableData = null;
                        if (vm != null) {
                            // read vm.mVideoEnable
                            vmMVideoEnableData = vm.getMVideoEnable();
                        }
                        updateLiveDataRegistration(6, vmMVideoEnableData);

                        // read vm.mVideoEnable.getValue()
                        vmMVideoEnable = androidx.databinding.ViewDataBinding.safeUnbox(vmMVideoEnableData != null ? vmMVideoEnableData.getValue() : null);
                }
                // Mask 0x6082 adds the zoom id bit 0x2, because pageTag visibility combines share
                // mode with the zoom id.
                if ((dirtyFlags & 0x6082L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShareModeData = null;
                        if (vm != null) {
                            // read vm.shareMode
                            vmShareModeData = vm.getShareMode();
                        }
                        updateLiveDataRegistration(7, vmShareModeData);

                        // read vm.shareMode.getValue()
                        vmShareMode = androidx.databinding.ViewDataBinding.safeUnbox(vmShareModeData != null ? vmShareModeData.getValue() : null);
                    if((dirtyFlags & 0x6080L) != 0) {
                        if(vmShareMode) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    // Bit 0x2000000000L, share mode off, is the one that later makes the pass read
                    // the zoom id again for pageTag.
                    if((dirtyFlags & 0x6082L) != 0) {
                        if(vmShareMode) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }

                    // The label is recomputed only under 0x6080, so a zoom id change alone reads
                    // share mode for pageTag but leaves mboundView22's text as it is. True shows
                    // the meeting_switch_list string, false the meeting_switch_share string.
                    if ((dirtyFlags & 0x6080L) != 0) {
                        // read vm.shareMode.getValue() ? @string/meeting_switch_list : @string/meeting_switch_share
                        if (vmShareMode) {
                                vmShareModeText = mboundView22.getResources().getString(R.string.meeting_switch_list);
                        }
                        else {
                                vmShareModeText = mboundView22.getResources().getString(R.string.meeting_switch_share);
                        }
                    }
                }
                // The room title and room code are passed straight to setText, so a null value is
                // passed on as null.
                if ((dirtyFlags & 0x6100L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.String> vmRoomTitle = null;
                        if (vm != null) {
                            // read vm.roomTitle
                            vmRoomTitle = vm.getRoomTitle();
                        }
                        updateLiveDataRegistration(8, vmRoomTitle);

                        if (vmRoomTitle != null) {
                            // read vm.roomTitle.getValue()
                            vmRoomTitleValue = vmRoomTitle.getValue();
                        }
                }
                // Click listeners come from plain getters, not LiveData, so they are re-read only
                // when the vm is set or everything is invalidated (0x6000), and no observer slot
                // is registered for them.
                if ((dirtyFlags & 0x6000L) != 0L) {

                        if (vm != null) {
                            // read vm.toolClick
                            vmToolClick = vm.getToolClick();
                        }
                        if (vm != null) {
                            // read vm.panelClick
                            vmPanelClick = vm.getPanelClick();
                        }
                        if (vm != null) {
                            // read vm.loadingClick
                            vmLoadingClick = vm.getLoadingClick();
                        }
                }
                // Mask 0x6204 adds the audio-open bit 0x4 because the panel audio icon depends on
                // both values. Bit 0x100000000000L, set when audio is enabled, later makes the
                // pass build the open or closed voice icon.
                if ((dirtyFlags & 0x6204L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMAudioEnableData = null;
                        if (vm != null) {
                            // read vm.mAudioEnable
                            vmMAudioEnableData = vm.getMAudioEnable();
                        }
                        updateLiveDataRegistration(9, vmMAudioEnableData);

                        // read vm.mAudioEnable.getValue()
                        vmMAudioEnable = androidx.databinding.ViewDataBinding.safeUnbox(vmMAudioEnableData != null ? vmMAudioEnableData.getValue() : null);
                    if((dirtyFlags & 0x6204L) != 0) {
                        if(vmMAudioEnable) {
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x6400L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.String> vmRoomCode = null;
                        if (vm != null) {
                            // read vm.roomCode
                            vmRoomCode = vm.getRoomCode();
                        }
                        // Slot 10 must match case 10 in onFieldChange, where the object is cast to
                        // a String LiveData.
                        updateLiveDataRegistration(10, vmRoomCode);

                        if (vmRoomCode != null) {
                            // read vm.roomCode.getValue()
                            vmRoomCodeValue = vmRoomCode.getValue();
                        }
                }
                // A null ShareInfo, or a null vm, makes layoutSwitchScreen INVISIBLE; any
                // ShareInfo makes it VISIBLE.
                if ((dirtyFlags & 0x6800L) != 0L) {
                        androidx.lifecycle.MutableLiveData<com.peldetor.fmeeting.common.ShareInfo> vmShareScreen = null;
                        if (vm != null) {
                            // read vm.shareScreen
                            vmShareScreen = vm.getShareScreen();
                        }
                        updateLiveDataRegistration(11, vmShareScreen);

                        // read vm.shareScreen.getValue() == null
                        boolean vmShareScreenValueNull = (vmShareScreen != null ? vmShareScreen.getValue() : null) == null;
                    if((dirtyFlags & 0x6800L) != 0) {
                        if(vmShareScreenValueNull) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                        // read vm.shareScreen.getValue() == null ? INVISIBLE : VISIBLE
                        vmShareScreenVisibility = vmShareScreenValueNull ? View.INVISIBLE : View.VISIBLE;
                }
                // Mask 0x7000 is the loading bit 0x1000 plus the vm and full-refresh bits. Loading
                // true shows layoutLoading; false or null removes it with GONE.
                if ((dirtyFlags & 0x7000L) != 0L) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLoading = null;
                        if (vm != null) {
                            // read vm.loading
                            vmLoading = vm.getLoading();
                        }
                        updateLiveDataRegistration(12, vmLoading);

                        // read vm.loading.getValue()
                        boolean vmLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLoading != null ? vmLoading.getValue() : null);
                    if((dirtyFlags & 0x7000L) != 0) {
                        if(vmLoadingValue) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }

                        // read vm.loading.getValue() ? VISIBLE : GONE
                        vmLoadingVisibility = vmLoadingValue ? View.VISIBLE : View.GONE;
                }
        }
        // values needed by dependent expressions are read again when their branch flags are set
        if ((dirtyFlags & 0x2000000000L) != 0) {

                // Runs only when share mode was found off. The zoom id is fetched again from vm,
                // falling back to the earlier local when vm is null, and slot 1 is re-registered.
                // Example: a share-mode change alone gives 0x80, which skips the zoom block (0x80
                // & 0x6002 is 0), yet pageTag still needs the zoom id here.
                androidx.lifecycle.MutableLiveData<java.lang.String> vmZoomIdData = vm != null ? vm.getZoomId() : vmZoomId;
                updateLiveDataRegistration(1, vmZoomIdData);

                // read vm.zoomId.getValue() != null
                vmZoomIdValueNotNull = (vmZoomIdData != null ? vmZoomIdData.getValue() : vmZoomIdValue) != null;
            if((dirtyFlags & 0x6002L) != 0) {
                if(vmZoomIdValueNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // Both start as defaults: no audio icon and no tip.
        android.graphics.drawable.Drawable vmMAudioOpenDrawable = null;
        boolean vmShowInviteTip = false;
        // 0x100100000000L combines the audio-enabled bit 0x100000000000L and the invite-tip bit
        // 0x100000000L. Either one needs the current mAudioOpen value, which is read again here
        // because the audio-open block may have been skipped this pass.
        if ((dirtyFlags & 0x100100000000L) != 0) {

                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMAudioOpenData = vm != null ? vm.getMAudioOpen() : vmMAudioOpen;
                updateLiveDataRegistration(2, vmMAudioOpenData);

                // read vm.mAudioOpen.getValue()
                boolean vmMAudioOpenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmMAudioOpenData != null ? vmMAudioOpenData.getValue() : vmMAudioOpenValue);
            if((dirtyFlags & 0x100000000000L) != 0) {
                if(vmMAudioOpenUnboxed) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x6004L) != 0) {
                if(vmMAudioOpenUnboxed) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }

            // The voice_open or voice_close icon is built only when audio is enabled; otherwise
            // the disabled icon is chosen further down.
            if ((dirtyFlags & 0x100000000000L) != 0) {
                    // read vm.mAudioOpen.getValue() ? @drawable/voice_open : @drawable/voice_close
                    vmMAudioOpenDrawable = getDrawableFromResource(panelAudio, vmMAudioOpenUnboxed ? R.drawable.voice_open : R.drawable.voice_close);
            }

            // The tip is meant to show only while audio is off, so this takes the negated
            // audio-open value.
            if ((dirtyFlags & 0x100000000L) != 0) {
                    // read !vm.mAudioOpen.getValue()
                    vmShowInviteTip = !vmMAudioOpenUnboxed;
            }
        }
        int vmInviteTipVisibility = 0;
        // Example: inviteTip true with audio closed gives VISIBLE. inviteTip true with audio open,
        // or inviteTip false, gives GONE, because a false inviteTip forces the flag back to false.
        if ((dirtyFlags & 0x6014L) != 0) {

                // read vm.inviteTip.getValue() ? !vm.mAudioOpen.getValue() : false
                if (!vmInviteTip) {
                        vmShowInviteTip = false;
                }
            if((dirtyFlags & 0x6014L) != 0) {
                if(vmShowInviteTip) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }

                vmInviteTipVisibility = vmShowInviteTip ? View.VISIBLE : View.GONE;
        }
        int vmPageTagVisibility = 0;
        // Example: share mode on gives INVISIBLE; share mode off with a zoom id gives INVISIBLE;
        // share mode off with no zoom id gives VISIBLE.
        if ((dirtyFlags & 0x6082L) != 0) {

                // read vm.shareMode.getValue() ? true : vm.zoomId.getValue() != null
                boolean vmPageTagHidden = true;
                if (!vmShareMode) {
                        vmPageTagHidden = vmZoomIdValueNotNull;
                }
            if((dirtyFlags & 0x6082L) != 0) {
                if(vmPageTagHidden) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }

                vmPageTagVisibility = vmPageTagHidden ? View.INVISIBLE : View.VISIBLE;
        }
        // Enabled audio uses the open or closed voice icon built above. Disabled audio shows
        // voice_disable_close whatever the open state is.
        if ((dirtyFlags & 0x6204L) != 0) {

                // read vm.mAudioEnable.getValue() ? (vm.mAudioOpen icon) : @drawable/voice_disable_close
                if (vmMAudioEnable) {
                        vmPanelAudioDrawable = vmMAudioOpenDrawable;
                }
                else {
                        vmPanelAudioDrawable = getDrawableFromResource(panelAudio, R.drawable.voice_disable_close);
                }
        }

        // Apply phase: each view is updated under the same mask as the value it shows, so a view
        // whose inputs did not change is not touched.
        if ((dirtyFlags & 0x7000L) != 0L) {
            this.layoutLoading.setVisibility(vmLoadingVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            this.layoutSwitchScreen.setVisibility(vmShareScreenVisibility);
        }
        if ((dirtyFlags & 0x6014L) != 0L) {
            this.layoutTip.setVisibility(vmInviteTipVisibility);
        }
        // panelClick goes to the panel buttons, the speaker tool and both tip buttons, and
        // toolClick goes to the toolbar buttons, panelQuit and shareHorizontal. Each of these two
        // listeners therefore receives clicks from seven views, while loadingLeave alone gets
        // loadingClick.
        if ((dirtyFlags & 0x6000L) != 0L) {
            this.loadingLeave.setOnClickListener(vmLoadingClick);
            this.panelAudio.setOnClickListener(vmPanelClick);
            this.panelMember.setOnClickListener(vmPanelClick);
            this.panelMore.setOnClickListener(vmPanelClick);
            this.panelQuit.setOnClickListener(vmToolClick);
            this.panelVideo.setOnClickListener(vmPanelClick);
            this.shareHorizontal.setOnClickListener(vmToolClick);
            this.tipClose.setOnClickListener(vmPanelClick);
            this.tipOpenAudio.setOnClickListener(vmPanelClick);
            this.toolEnlarged.setOnClickListener(vmToolClick);
            this.toolMore.setOnClickListener(vmToolClick);
            this.toolSpeaker.setOnClickListener(vmPanelClick);
            this.toolSwitchCamera.setOnClickListener(vmToolClick);
            this.toolTitle.setOnClickListener(vmToolClick);
            this.toolZoom.setOnClickListener(vmToolClick);
        }
        // The speaker label and icon change together, from the same speaker value.
        if ((dirtyFlags & 0x6020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, vmMSpeakerOpenText);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.toolSpeaker, vmMSpeakerOpenDrawable);
        }
        // Under 0x6004 the fixed microphone label is set again whenever audio-open changes.
        if ((dirtyFlags & 0x6004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, vmMicrophoneText);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, vmCameraText);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.panelVideo, vmMVideoOpenDrawable);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, vmShareModeText);
        }
        if ((dirtyFlags & 0x6400L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, vmRoomCodeValue);
        }
        if ((dirtyFlags & 0x6082L) != 0L) {
            this.pageTag.setVisibility(vmPageTagVisibility);
        }
        // panelAudio and tipOpenAudio are enabled only from mAudioEnable. Mask 0x6200 leaves them
        // as they are on an audio-open change.
        if ((dirtyFlags & 0x6200L) != 0L) {
            this.panelAudio.setEnabled(vmMAudioEnable);
            this.tipOpenAudio.setEnabled(vmMAudioEnable);
        }
        // The icon chosen from both audio values, so it is refreshed when either one changes.
        if ((dirtyFlags & 0x6204L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.panelAudio, vmPanelAudioDrawable);
        }
        // Only panelVideo follows mVideoEnable.
        if ((dirtyFlags & 0x6040L) != 0L) {
            this.panelVideo.setEnabled(vmMVideoEnable);
        }
        // toolLock shows only while lock is true.
        if ((dirtyFlags & 0x6001L) != 0L) {
            this.toolLock.setVisibility(vmLockVisibility);
        }
        // A null title clears nothing beyond what setText does with null.
        if ((dirtyFlags & 0x6100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolTitle, vmRoomTitleValue);
        }
        // Uses VISIBLE or INVISIBLE from the zoom id null check.
        if ((dirtyFlags & 0x6002L) != 0L) {
            this.zoomContainer.setVisibility(vmZoomIdVisibility);
        }
    }
}
