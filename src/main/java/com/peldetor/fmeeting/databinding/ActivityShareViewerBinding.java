/*
 * Binds the activity_share_viewer layout, holding final references to its views, among them a
 * MotionLayout, and a MeetingVM as the bindable variable vm. The inflate and bind factories
 * resolve to ViewDataBinding.inflateInternal or bind with R.layout.activity_share_viewer.
 * Overloads taking an explicit component are deprecated, and the rest supply DataBindingUtil's
 * default component.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM;

/**
 * description: 横屏共享页面
 */
public abstract class ActivityShareViewerBinding extends ViewDataBinding {
  /**
   * MotionLayout animates between constraint sets from its motion scene; this binding only exposes
   * the view so callers can drive its transitions.
   */
  @NonNull
  public final MotionLayout controlUi;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final ConstraintLayout layoutPanel;

  @NonNull
  public final LinearLayout layoutQuit;

  @NonNull
  public final ConstraintLayout layoutTool;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final ImageView panelAudio;

  @NonNull
  public final ImageView panelQuit;

  @NonNull
  public final ImageView panelVideo;

  @NonNull
  public final FrameLayout shareContainerHor;

  @NonNull
  public final ImageView shareQuit;

  @NonNull
  public final FrameLayout shareRoot;

  @NonNull
  public final ImageView toolLock;

  @NonNull
  public final ImageView toolMore;

  @NonNull
  public final ImageView toolSpeaker;

  @NonNull
  public final TextView toolTitle;

  /**
   * Same view model type as the meeting screen binding, so both layouts can be bound to one
   * MeetingVM instance.
   */
  @Bindable
  protected MeetingVM mVm;

  /**
   * Views are passed in field order; _localFieldCount goes to the base class for its
   * observable-field listeners.
   */
  protected ActivityShareViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout controlUi, LinearLayout layoutAudio, ConstraintLayout layoutPanel,
      LinearLayout layoutQuit, ConstraintLayout layoutTool, LinearLayout layoutVideo,
      ImageView panelAudio, ImageView panelQuit, ImageView panelVideo,
      FrameLayout shareContainerHor, ImageView shareQuit, FrameLayout shareRoot, ImageView toolLock,
      ImageView toolMore, ImageView toolSpeaker, TextView toolTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlUi = controlUi;
    this.layoutAudio = layoutAudio;
    this.layoutPanel = layoutPanel;
    this.layoutQuit = layoutQuit;
    this.layoutTool = layoutTool;
    this.layoutVideo = layoutVideo;
    this.panelAudio = panelAudio;
    this.panelQuit = panelQuit;
    this.panelVideo = panelVideo;
    this.shareContainerHor = shareContainerHor;
    this.shareQuit = shareQuit;
    this.shareRoot = shareRoot;
    this.toolLock = toolLock;
    this.toolMore = toolMore;
    this.toolSpeaker = toolSpeaker;
    this.toolTitle = toolTitle;
  }

  /**
   * A subclass stores the model in mVm; getVm returns null until then.
   */
  public abstract void setVm(@Nullable MeetingVM vm);

  @Nullable
  public MeetingVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityShareViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component; attachToRoot true adds the layout to root as
    // its child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Prefer the overloads without a component argument, which pass the default one.
    return ViewDataBinding.<ActivityShareViewerBinding>inflateInternal(inflater, R.layout.activity_share_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned binding's root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShareViewerBinding>inflateInternal(inflater, R.layout.activity_share_viewer, null, false, component);
  }

  public static ActivityShareViewerBinding bind(@NonNull View view) {
    // Binds to a view already inflated from activity_share_viewer rather than inflating anew.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class result to this layout's binding type.
    return (ActivityShareViewerBinding)bind(component, view, R.layout.activity_share_viewer);
  }
}
