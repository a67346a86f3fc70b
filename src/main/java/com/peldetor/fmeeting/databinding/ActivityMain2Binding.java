/*
 * Abstract binding for the activity_main2 layout. It holds typed references to the ViewPager2,
 * loading overlay, control images and text views, plus a MeetingModel variable. A subclass
 * supplies the views through the constructor and implements setModel, and getModel returns
 * whatever is stored in mModel. The static inflate and bind overloads resolve the default
 * DataBindingComponent when none is passed and hand R.layout.activity_main2 to DataBindingUtil.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.meeting.MeetingModel;

public abstract class ActivityMain2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout handlePan;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView number;

  @NonNull
  public final ViewPager2 parent;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tipOpenAudio;

  @NonNull
  public final TextView toScreen;

  @NonNull
  public final TextView toVideo;

  @NonNull
  public final ImageView voiceController;

  @Bindable
  protected MeetingModel mModel;

  protected ActivityMain2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout handlePan, RelativeLayout loading, TextView number,
      ViewPager2 parent, ImageView switchCamera, TextView tip, TextView tipOpenAudio,
      TextView toScreen, TextView toVideo, ImageView voiceController) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks for
    // change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.handlePan = handlePan;
    this.loading = loading;
    this.number = number;
    this.parent = parent;
    this.switchCamera = switchCamera;
    this.tip = tip;
    this.tipOpenAudio = tipOpenAudio;
    this.toScreen = toScreen;
    this.toVideo = toVideo;
    this.voiceController = voiceController;
  }

  public abstract void setModel(@Nullable MeetingModel model);

  @Nullable
  public MeetingModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root is used only to
    // build layout parameters.
    return (ActivityMain2Binding)DataBindingUtil.inflate(inflater, R.layout.activity_main2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root view is unattached and its layout parameters are
    // not generated.
    return (ActivityMain2Binding)DataBindingUtil.inflate(inflater, R.layout.activity_main2, null, false, bindingComponent);
  }

  public static ActivityMain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMain2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // bind reuses an existing view rather than inflating one; the layout id tells the binding
    // mapper which binding class to construct.
    return (ActivityMain2Binding)bind(bindingComponent, view, R.layout.activity_main2);
  }
}
