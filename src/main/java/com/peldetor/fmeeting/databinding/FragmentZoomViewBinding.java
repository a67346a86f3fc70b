/*
 * Declares the binding for the zoom fragment layout: four views exposed as final fields and a
 * MeetingSetting variable with a getter. Static factories inflate fragment_zoom_view or bind an
 * existing view through the data-binding runtime. Subclasses must provide setMeetingSetting.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ruffian.library.widget.RImageView;
import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.common.MeetingSetting;

public abstract class FragmentZoomViewBinding extends ViewDataBinding {
  @NonNull
  public final RImageView zoomImage;

  @NonNull
  public final LinearLayout zoomQuit;

  @NonNull
  public final FrameLayout zoomRoot;

  @NonNull
  public final FrameLayout zoomViewContainer;

  /**
   * getMeetingSetting reads this field. It is assigned only in a subclass.
   */
  @Bindable
  protected MeetingSetting mMeetingSetting;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments are
   * stored exactly as given.
   */
  protected FragmentZoomViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RImageView zoomImage, LinearLayout zoomQuit, FrameLayout zoomRoot,
      FrameLayout zoomViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zoomImage = zoomImage;
    this.zoomQuit = zoomQuit;
    this.zoomRoot = zoomRoot;
    this.zoomViewContainer = zoomViewContainer;
  }

  public abstract void setMeetingSetting(@Nullable MeetingSetting meetingSetting);

  @Nullable
  public MeetingSetting getMeetingSetting() {
    return mMeetingSetting;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static FragmentZoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZoomViewBinding>inflateInternal(inflater, R.layout.fragment_zoom_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root
   * view.
   */
  @NonNull
  public static FragmentZoomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZoomViewBinding>inflateInternal(inflater, R.layout.fragment_zoom_view, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_zoom_view, because the result is cast to this
   * binding type.
   */
  @NonNull
  public static FragmentZoomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZoomViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentZoomViewBinding)bind(component, view, R.layout.fragment_zoom_view);
  }
}
