/*
 * Concrete binding for the meeting-setting screen. It mirrors five LiveData fields of
 * MeetingSettingModel (audio, nickname, speaker, room number, video) into text, images and
 * visibility, and routes five clicks to model actions. Each LiveData has a local field slot 0-4
 * and a dirty bit 0x1-0x10; setting the model sets 0x20 and invalidateAll sets 0x40. onFieldChange
 * turns a LiveData update into its bit. executeBindings snapshots and clears the flags under the
 * lock, re-reads and re-registers only the sources whose masks match, and updates only the
 * matching views.
 */
package com.peldetor.fmeeting.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.cameraview.CameraView;
import com.peldetor.fmeeting.BR;
import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.meeting.MeetingSettingModel;
import com.peldetor.fmeeting.generated.callback.OnClickListener;

public class ActivityMeetingSettingBindingImpl extends ActivityMeetingSettingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the camera is found by id, and it lands at index 9. The other views come from
        // binding tags in the layout, at indexes 0-8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * From executeBindings: view1 shows the room number, and view3 shows the nickname. Views 2 and
     * 3 are hidden while video is open. View4 and view6 show the video and speaker icons, and
     * views 4, 6, 7 and 8 carry click listeners.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: 1 video, 2
     * audio, 3 speaker, 4 leave, 5 join.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    public ActivityMeetingSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, covering tagged indexes 0-8 and the camera at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMeetingSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one per observed LiveData; the CameraView comes from index 9 and
        // the voice image from index 5.
        super(bindingComponent, root, 5
            , (CameraView) bindings[9]
            , (ImageView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Binding tags are cleared once each view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.voiceController.setTag(null);
        // Ties this binding to the root view so later binding lookups on that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with just 0x40. Every source mask below also contains 0x40,
                // so one invalidation refreshes all views and attaches the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is recognised; other ids return false and leave the binding unchanged.
        if (BR.model == variableId) {
            setModel((MeetingSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MeetingSettingModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x20 is part of every source mask, so a new model makes all derived values stale.
            // notifyPropertyChanged then tells observers of this binding that model changed.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 audio, 1 nickname, 2
        // speaker, 3 room number, 4 video.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMAudioOpen((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMNickName((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeModelMSpeakerOpen((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeModelMRoomNum((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeModelMVideoOpen((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMAudioOpen(MutableLiveData<Boolean> ModelMAudioOpen, int fieldId) {
        // LiveData changes arrive with BR._all. Returning true makes the base class schedule a
        // rebind, and any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMNickName(MutableLiveData<String> ModelMNickName, int fieldId) {
        // Nickname updates set 0x2, which is read back through the 0x62 mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMSpeakerOpen(MutableLiveData<Boolean> ModelMSpeakerOpen, int fieldId) {
        // Speaker updates set 0x4, which is matched by the 0x64 mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMRoomNum(MutableLiveData<String> ModelMRoomNum, int fieldId) {
        // Room number updates set 0x8, which is matched by the 0x68 mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMVideoOpen(MutableLiveData<Boolean> ModelMVideoOpen, int fieldId) {
        // Video updates set 0x10, and the 0x70 mask then refreshes views 2, 3 and 4 together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change arriving during the pass sets fresh bits and
        // causes another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeetingSettingModel Model = mModel;
        Drawable voiceControllerDrawable = null;
        String ModelMNickNameGetValue = null;
        Drawable speakerDrawable = null;
        String ModelMRoomNumGetValue = null;
        Drawable videoDrawable = null;
        int videoOpenVisibility = 0;

        // 0x7f covers the five source bits, the model bit and the invalidate bit; model values are
        // read only when one of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: a model swap sets 0x20, so 0x61 matches and audio is read. An audio update
            // alone sets 0x1, which also matches here, while the nickname mask 0x62 does not.
            if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<Boolean> ModelMAudioOpen = null;
                if (Model != null) {
                    // read model.mAudioOpen
                    ModelMAudioOpen = Model.mAudioOpen;
                }
                // Registers slot 0 on whichever LiveData the current model holds, so observation
                // follows model swaps. A null model leaves nothing observed in this slot.
                updateLiveDataRegistration(0, ModelMAudioOpen);

                // read safeUnbox(model.mAudioOpen.getValue())
                boolean ModelMAudioOpenGetValue = ViewDataBinding.safeUnbox(ModelMAudioOpen != null ? ModelMAudioOpen.getValue() : null);
                if(ModelMAudioOpenGetValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                // read model.mAudioOpen.getValue() ? @drawable/voice_open : @drawable/voice_close
                voiceControllerDrawable = ModelMAudioOpenGetValue ? getDrawableFromResource(this.voiceController, R.drawable.voice_open) : getDrawableFromResource(this.voiceController, R.drawable.voice_close);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                MutableLiveData<String> ModelMNickName = null;
                if (Model != null) {
                    // read model.mNickName
                    ModelMNickName = Model.mNickName;
                }
                updateLiveDataRegistration(1, ModelMNickName);

                // With no LiveData the text stays null and the TextView is cleared.
                if (ModelMNickName != null) {
                    // read model.mNickName.getValue()
                    ModelMNickNameGetValue = ModelMNickName.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                MutableLiveData<Boolean> ModelMSpeakerOpen = null;
                if (Model != null) {
                    // read model.mSpeakerOpen
                    ModelMSpeakerOpen = Model.mSpeakerOpen;
                }
                updateLiveDataRegistration(2, ModelMSpeakerOpen);

                // read safeUnbox(model.mSpeakerOpen.getValue())
                boolean ModelMSpeakerOpenGetValue = ViewDataBinding.safeUnbox(ModelMSpeakerOpen != null ? ModelMSpeakerOpen.getValue() : null);
                if(ModelMSpeakerOpenGetValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }

                // read model.mSpeakerOpen.getValue() ? @drawable/speaker_open : @drawable/speaker_close
                speakerDrawable = ModelMSpeakerOpenGetValue ? getDrawableFromResource(this.mboundView6, R.drawable.speaker_open) : getDrawableFromResource(this.mboundView6, R.drawable.speaker_close);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                MutableLiveData<String> ModelMRoomNum = null;
                if (Model != null) {
                    // read model.mRoomNum
                    ModelMRoomNum = Model.mRoomNum;
                }
                updateLiveDataRegistration(3, ModelMRoomNum);

                if (ModelMRoomNum != null) {
                    // read model.mRoomNum.getValue()
                    ModelMRoomNumGetValue = ModelMRoomNum.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                MutableLiveData<Boolean> ModelMVideoOpen = null;
                if (Model != null) {
                    // read model.mVideoOpen
                    ModelMVideoOpen = Model.mVideoOpen;
                }
                updateLiveDataRegistration(4, ModelMVideoOpen);

                // read safeUnbox(model.mVideoOpen.getValue())
                boolean ModelMVideoOpenGetValue = ViewDataBinding.safeUnbox(ModelMVideoOpen != null ? ModelMVideoOpen.getValue() : null);
                if(ModelMVideoOpenGetValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }

                // read model.mVideoOpen.getValue() ? View.INVISIBLE : View.VISIBLE
                videoOpenVisibility = ModelMVideoOpenGetValue ? View.INVISIBLE : View.VISIBLE;
                // read model.mVideoOpen.getValue() ? @drawable/video_open : @drawable/video_close
                videoDrawable = ModelMVideoOpenGetValue ? getDrawableFromResource(this.mboundView4, R.drawable.video_open) : getDrawableFromResource(this.mboundView4, R.drawable.video_close);
            }
        }

        // Views are written only when their source mask matched above, so each local holds a value
        // just read whenever it is used.
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, ModelMRoomNumGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView2.setVisibility(videoOpenVisibility);
            this.mboundView3.setVisibility(videoOpenVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, videoDrawable);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, ModelMNickNameGetValue);
        }
        // Listeners are set only on an invalidate pass. They read mModel at click time, so a model
        // swap needs no re-attach.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
            this.voiceController.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, speakerDrawable);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.voiceController, voiceControllerDrawable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor; the clicked view
        // argument is not used.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MeetingSettingModel model = mModel;



                // A null model makes the click a no-op.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.switchVideo();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MeetingSettingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.switchAudio();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MeetingSettingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.join();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MeetingSettingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.leave();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MeetingSettingModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.switchSpeaker();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
