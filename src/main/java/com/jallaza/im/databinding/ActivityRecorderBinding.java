/*
 * Ties the recorder screen's layout to typed references for its camera preview, control icons,
 * record button, tip text and video player view. The inflate methods build the layout's view tree
 * and pass its root to bind. bind looks up each required child by ID in a fixed order. It returns
 * a binding holding all of them, or throws an exception naming the first one it could not find.
 * Callers then use getRoot as the content view and reach the children through the public fields
 * without further lookups.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.RecordedButton;
import com.briroza.platform.framework.widget.video.GeelyVideoView;

/**
 * Holds one final reference per bound view; the constructor sets each field once, and none is null
 * after a successful bind.
 */
public final class ActivityRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView camera;

  @NonNull
  public final FrameLayout flRecorder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrePicture;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final ImageView ivToEdit;

  @NonNull
  public final RecordedButton rbStart;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final GeelyVideoView videoPlayer;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivityRecorderBinding(@NonNull RelativeLayout rootView, @NonNull PreviewView camera,
      @NonNull FrameLayout flRecorder, @NonNull ImageView ivBack, @NonNull ImageView ivCancel,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrePicture, @NonNull ImageView ivSwitchCamera,
      @NonNull ImageView ivToEdit, @NonNull RecordedButton rbStart, @NonNull TextView tvTip,
      @NonNull GeelyVideoView videoPlayer) {
    this.rootView = rootView;
    this.camera = camera;
    this.flRecorder = flRecorder;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.ivNext = ivNext;
    this.ivPrePicture = ivPrePicture;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivToEdit = ivToEdit;
    this.rbStart = rbStart;
    this.tvTip = tvTip;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; use the
   * three-argument form to attach it to one.
   */
  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of the parent, which
    // is what bind expects, and the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_recorder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the eleven child IDs is absent under rootView, and
   * ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static ActivityRecorderBinding bind(@NonNull View rootView) {
    // Binding name of the first required view that is not found
    String missingId;
    // Each step records the view's name in missingId before its lookup, so breaking out of this
    // block leaves the first missing name for the message below; a layout without fl_recorder
    // yields "Missing required view with ID: flRecorder".
    missing: {
      missingId = "camera";
      PreviewView camera = rootView.findViewById(R.id.camera);
      if (camera == null) {
        break missing;
      }

      missingId = "flRecorder";
      FrameLayout flRecorder = rootView.findViewById(R.id.fl_recorder);
      if (flRecorder == null) {
        break missing;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missing;
      }

      missingId = "ivCancel";
      ImageView ivCancel = rootView.findViewById(R.id.iv_cancel);
      if (ivCancel == null) {
        break missing;
      }

      missingId = "ivNext";
      ImageView ivNext = rootView.findViewById(R.id.iv_next);
      if (ivNext == null) {
        break missing;
      }

      missingId = "ivPrePicture";
      ImageView ivPrePicture = rootView.findViewById(R.id.iv_pre_picture);
      if (ivPrePicture == null) {
        break missing;
      }

      missingId = "ivSwitchCamera";
      ImageView ivSwitchCamera = rootView.findViewById(R.id.iv_switch_camera);
      if (ivSwitchCamera == null) {
        break missing;
      }

      missingId = "ivToEdit";
      ImageView ivToEdit = rootView.findViewById(R.id.iv_to_edit);
      if (ivToEdit == null) {
        break missing;
      }

      missingId = "rbStart";
      RecordedButton rbStart = rootView.findViewById(R.id.rb_start);
      if (rbStart == null) {
        break missing;
      }

      missingId = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missing;
      }

      missingId = "videoPlayer";
      GeelyVideoView videoPlayer = rootView.findViewById(R.id.video_player);
      if (videoPlayer == null) {
        break missing;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ActivityRecorderBinding((RelativeLayout) rootView, camera, flRecorder, ivBack,
          ivCancel, ivNext, ivPrePicture, ivSwitchCamera, ivToEdit, rbStart, tvTip, videoPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
