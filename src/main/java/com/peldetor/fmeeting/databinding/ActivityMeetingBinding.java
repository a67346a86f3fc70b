/*
 * Binds the activity_meeting layout, holding a final field for each of its views and a MeetingVM
 * as the bindable variable vm. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_meeting, taking DataBindingUtil's
 * default component when none is passed. setVm is abstract, so a subclass supplies how a new model
 * is stored and applied, and getVm reads the stored value back.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM;

public abstract class ActivityMeetingBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor; NonNull means the layout is expected
   * to supply every one of these views.
   */
  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final RelativeLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutMember;

  @NonNull
  public final ConstraintLayout layoutMore;

  @NonNull
  public final ConstraintLayout layoutPanel;

  @NonNull
  public final FrameLayout layoutShare;

  @NonNull
  public final ConstraintLayout layoutSwitchContainer;

  @NonNull
  public final LinearLayout layoutSwitchScreen;

  @NonNull
  public final RelativeLayout layoutTip;

  @NonNull
  public final ConstraintLayout layoutTool;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final LinearLayout llSpeaker;

  @NonNull
  public final TextView loadingLeave;

  /**
   * A ViewPager2 shows pages only once an adapter has been set on it.
   */
  @NonNull
  public final ViewPager2 pageList;

  @NonNull
  public final TextView pageTag;

  @NonNull
  public final ImageView panelAudio;

  @NonNull
  public final TextView panelMarker;

  @NonNull
  public final ImageView panelMember;

  @NonNull
  public final ImageView panelMore;

  @NonNull
  public final ImageView panelQuit;

  @NonNull
  public final ImageView panelVideo;

  /**
   * A ConstraintLayout Guideline only positions other views and is not drawn.
   */
  @NonNull
  public final Guideline rootLine1;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final ImageView shareHorizontal;

  @NonNull
  public final TextView shareHostName;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView tipClose;

  /**
   * A RecyclerView displays nothing until it has both an adapter and a layout manager; the binding
   * only holds the reference.
   */
  @NonNull
  public final RecyclerView tipList;

  @NonNull
  public final TextView tipOpenAudio;

  @NonNull
  public final ImageView toolEnlarged;

  @NonNull
  public final Guideline toolLine;

  @NonNull
  public final ImageView toolLock;

  @NonNull
  public final ImageView toolMore;

  @NonNull
  public final ImageView toolSpeaker;

  @NonNull
  public final ImageView toolSwitchCamera;

  @NonNull
  public final TextView toolTitle;

  @NonNull
  public final ImageView toolZoom;

  @NonNull
  public final TextView tvScaleTip;

  @NonNull
  public final FrameLayout zoomContainer;

  /**
   * Protected so the subclass's setVm can store the model here; it stays null until setVm is
   * called with a value.
   */
  @Bindable
  protected MeetingVM mVm;

  /**
   * Views arrive in the same order as the fields are declared; _localFieldCount goes to the base
   * class, which sizes its listener slots for observable fields from it.
   */
  protected ActivityMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutAudio, RelativeLayout layoutLoading, LinearLayout layoutMember,
      ConstraintLayout layoutMore, ConstraintLayout layoutPanel, FrameLayout layoutShare,
      ConstraintLayout layoutSwitchContainer, LinearLayout layoutSwitchScreen,
      RelativeLayout layoutTip, ConstraintLayout layoutTool, LinearLayout layoutVideo,
      LinearLayout llSpeaker, TextView loadingLeave, ViewPager2 pageList, TextView pageTag,
      ImageView panelAudio, TextView panelMarker, ImageView panelMember, ImageView panelMore,
      ImageView panelQuit, ImageView panelVideo, Guideline rootLine1, ConstraintLayout rootView,
      FrameLayout shareContainer, ImageView shareHorizontal, TextView shareHostName, TextView tip,
      ImageView tipClose, RecyclerView tipList, TextView tipOpenAudio, ImageView toolEnlarged,
      Guideline toolLine, ImageView toolLock, ImageView toolMore, ImageView toolSpeaker,
      ImageView toolSwitchCamera, TextView toolTitle, ImageView toolZoom, TextView tvScaleTip,
      FrameLayout zoomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAudio = layoutAudio;
    this.layoutLoading = layoutLoading;
    this.layoutMember = layoutMember;
    this.layoutMore = layoutMore;
    this.layoutPanel = layoutPanel;
    this.layoutShare = layoutShare;
    this.layoutSwitchContainer = layoutSwitchContainer;
    this.layoutSwitchScreen = layoutSwitchScreen;
    this.layoutTip = layoutTip;
    this.layoutTool = layoutTool;
    this.layoutVideo = layoutVideo;
    this.llSpeaker = llSpeaker;
    this.loadingLeave = loadingLeave;
    this.pageList = pageList;
    this.pageTag = pageTag;
    this.panelAudio = panelAudio;
    this.panelMarker = panelMarker;
    this.panelMember = panelMember;
    this.panelMore = panelMore;
    this.panelQuit = panelQuit;
    this.panelVideo = panelVideo;
    this.rootLine1 = rootLine1;
    this.rootView = rootView;
    this.shareContainer = shareContainer;
    this.shareHorizontal = shareHorizontal;
    this.shareHostName = shareHostName;
    this.tip = tip;
    this.tipClose = tipClose;
    this.tipList = tipList;
    this.tipOpenAudio = tipOpenAudio;
    this.toolEnlarged = toolEnlarged;
    this.toolLine = toolLine;
    this.toolLock = toolLock;
    this.toolMore = toolMore;
    this.toolSpeaker = toolSpeaker;
    this.toolSwitchCamera = toolSwitchCamera;
    this.toolTitle = toolTitle;
    this.toolZoom = toolZoom;
    this.tvScaleTip = tvScaleTip;
    this.zoomContainer = zoomContainer;
  }

  /**
   * getVm returns whatever the subclass implementation last stored in mVm.
   */
  public abstract void setVm(@Nullable MeetingVM vm);

  @Nullable
  public MeetingVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; with attachToRoot true the inflated layout is
    // added to root as its child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Prefer the three-argument overload, which supplies the default component itself.
    return ViewDataBinding.<ActivityMeetingBinding>inflateInternal(inflater, R.layout.activity_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a view hierarchy, for example
    // through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means no parent layout params are applied to the inflated root
    // view.
    return ViewDataBinding.<ActivityMeetingBinding>inflateInternal(inflater, R.layout.activity_meeting, null, false, component);
  }

  public static ActivityMeetingBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_meeting instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityMeetingBinding)bind(component, view, R.layout.activity_meeting);
  }
}
