/*
 * Abstract binding for the activity_meeting_setting layout, exposing its CameraView and the
 * voice-controller image and holding a MeetingSettingModel variable.
 * ActivityMeetingSettingBindingImpl fills these fields and implements setModel. The static inflate
 * and bind overloads pass R.layout.activity_meeting_setting to DataBindingUtil, using the default
 * DataBindingComponent when none is supplied.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.cameraview.CameraView;
import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.meeting.MeetingSettingModel;

public abstract class ActivityMeetingSettingBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView voiceController;

  /**
   * The subclass's setModel writes this field and also marks the binding dirty and requests a
   * rebind; until then it is null.
   */
  @Bindable
  protected MeetingSettingModel mModel;

  protected ActivityMeetingSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CameraView camera, ImageView voiceController) {
    // The subclass passes 5 here, one slot for each MutableLiveData it observes on the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.voiceController = voiceController;
  }

  public abstract void setModel(@Nullable MeetingSettingModel model);

  @Nullable
  public MeetingSettingModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast works because this layout is mapped to ActivityMeetingSettingBindingImpl, a
    // subclass of this type.
    return (ActivityMeetingSettingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_meeting_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, leaving the root view detached.
    return (ActivityMeetingSettingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_meeting_setting, null, false, bindingComponent);
  }

  public static ActivityMeetingSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMeetingSettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return (ActivityMeetingSettingBinding)bind(bindingComponent, view, R.layout.activity_meeting_setting);
  }
}
