/*
 * Binds the single_video_start layout to nine typed fields under a RelativeLayout root: two linear
 * layouts, one guideline, a frame layout, two image views and three text views. Both inflate
 * overloads end in bind, and bind works on any root that is already inflated. bind fills the
 * fields only after every required view has been found, checking them in a fixed order and
 * throwing on the first that is missing. A binding therefore never holds a null field, and it
 * never swaps in other views after it is built.
 */
package com.jallaza.oaapp.call.databinding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class SingleVideoStartBinding implements ViewBinding {
  /**
   * Set from the cast root in bind; getRoot hands out this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final FrameLayout mainPreview;

  @NonNull
  public final LinearLayout switchAudio;

  @NonNull
  public final ImageView videoAvatar;

  @NonNull
  public final ImageView videoCancel;

  @NonNull
  public final TextView videoCancelText;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final TextView videoState;

  private SingleVideoStartBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutCancel, @NonNull Guideline line1,
      @NonNull FrameLayout mainPreview, @NonNull LinearLayout switchAudio,
      @NonNull ImageView videoAvatar, @NonNull ImageView videoCancel,
      @NonNull TextView videoCancelText, @NonNull TextView videoName,
      @NonNull TextView videoState) {
    this.rootView = rootView;
    this.layoutCancel = layoutCancel;
    this.line1 = line1;
    this.mainPreview = mainPreview;
    this.switchAudio = switchAudio;
    this.videoAvatar = videoAvatar;
    this.videoCancel = videoCancel;
    this.videoCancelText = videoCancelText;
    this.videoName = videoName;
    this.videoState = videoState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVideoStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVideoStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; leaving attach false keeps the layout root as the
    // return value passed to bind.
    View root = inflater.inflate(R.layout.single_video_start, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVideoStartBinding bind(@NonNull View rootView) {
    // Set to the field name before each lookup, so when a break happens it names the view that was
    // not found.
    String missingId;
    // The labeled block ends in a return, so the throw after it runs only when a lookup breaks out
    // on null.
    missingId: {
      missingId = "layoutCancel";
      LinearLayout layoutCancel = rootView.findViewById(R.id.layout_cancel);
      if (layoutCancel == null) {
        break missingId;
      }

      missingId = "line1";
      // Only guideline line1 is looked up here, unlike the audio layouts, which also need line3.
      Guideline line1 = rootView.findViewById(R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      missingId = "mainPreview";
      FrameLayout mainPreview = rootView.findViewById(R.id.main_preview);
      if (mainPreview == null) {
        break missingId;
      }

      missingId = "switchAudio";
      LinearLayout switchAudio = rootView.findViewById(R.id.switch_audio);
      if (switchAudio == null) {
        break missingId;
      }

      missingId = "videoAvatar";
      ImageView videoAvatar = rootView.findViewById(R.id.video_avatar);
      if (videoAvatar == null) {
        break missingId;
      }

      missingId = "videoCancel";
      ImageView videoCancel = rootView.findViewById(R.id.video_cancel);
      if (videoCancel == null) {
        break missingId;
      }

      missingId = "videoCancelText";
      TextView videoCancelText = rootView.findViewById(R.id.video_cancel_text);
      if (videoCancelText == null) {
        break missingId;
      }

      missingId = "videoName";
      TextView videoName = rootView.findViewById(R.id.video_name);
      if (videoName == null) {
        break missingId;
      }

      missingId = "videoState";
      TextView videoState = rootView.findViewById(R.id.video_state);
      if (videoState == null) {
        break missingId;
      }

      // All nine lookups succeeded; a root that is not a RelativeLayout makes this cast throw
      // ClassCastException.
      return new SingleVideoStartBinding((RelativeLayout) rootView, layoutCancel, line1,
          mainPreview, switchAudio, videoAvatar, videoCancel, videoCancelText, videoName,
          videoState);
    }
    // For example, if video_cancel is absent, missingId is "videoCancel" at that break and the
    // exception message ends in "videoCancel", the field name rather than the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
