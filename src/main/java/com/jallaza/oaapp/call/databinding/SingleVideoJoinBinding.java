/*
 * Binds the nine required views of the single_video_join layout under a ConstraintLayout root: two
 * linear layouts, a frame layout, another linear layout, three image views and two text views. The
 * inflate overloads inflate the layout and hand the root to bind, and bind may also be called on
 * an existing root. bind looks each view up by id in a fixed order and throws, naming the first
 * that is missing, so any binding it returns has every field set. The references are final and set
 * once in the private constructor.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class SingleVideoJoinBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so it is always the same object the caller inflated or
   * passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAccept;

  @NonNull
  public final LinearLayout layoutRefuse;

  @NonNull
  public final FrameLayout mainPreview;

  @NonNull
  public final LinearLayout switchAudio;

  @NonNull
  public final ImageView videoAccept;

  @NonNull
  public final ImageView videoAvatar;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final ImageView videoRefuse;

  @NonNull
  public final TextView videoState;

  private SingleVideoJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAccept, @NonNull LinearLayout layoutRefuse,
      @NonNull FrameLayout mainPreview, @NonNull LinearLayout switchAudio,
      @NonNull ImageView videoAccept, @NonNull ImageView videoAvatar, @NonNull TextView videoName,
      @NonNull ImageView videoRefuse, @NonNull TextView videoState) {
    this.rootView = rootView;
    this.layoutAccept = layoutAccept;
    this.layoutRefuse = layoutRefuse;
    this.mainPreview = mainPreview;
    this.switchAudio = switchAudio;
    this.videoAccept = videoAccept;
    this.videoAvatar = videoAvatar;
    this.videoName = videoName;
    this.videoRefuse = videoRefuse;
    this.videoState = videoState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVideoJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVideoJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params; attach stays false so the
    // returned view is the layout root that bind can cast.
    View root = inflater.inflate(R.layout.single_video_join, parent, false);
    // Requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVideoJoinBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can name the view that was not found.
    String missingId;
    // Each null result breaks to the throw, which skips the remaining lookups.
    missingId: {
      missingId = "layoutAccept";
      LinearLayout layoutAccept = rootView.findViewById(R.id.layout_accept);
      if (layoutAccept == null) {
        break missingId;
      }

      missingId = "layoutRefuse";
      LinearLayout layoutRefuse = rootView.findViewById(R.id.layout_refuse);
      if (layoutRefuse == null) {
        break missingId;
      }

      missingId = "mainPreview";
      FrameLayout mainPreview = rootView.findViewById(R.id.main_preview);
      if (mainPreview == null) {
        break missingId;
      }

      missingId = "switchAudio";
      // switchAudio is typed as a LinearLayout in this layout but as an ImageView in the call-in
      // layout, so a view under switch_audio of another type fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      LinearLayout switchAudio = rootView.findViewById(R.id.switch_audio);
      if (switchAudio == null) {
        break missingId;
      }

      missingId = "videoAccept";
      ImageView videoAccept = rootView.findViewById(R.id.video_accept);
      if (videoAccept == null) {
        break missingId;
      }

      missingId = "videoAvatar";
      ImageView videoAvatar = rootView.findViewById(R.id.video_avatar);
      if (videoAvatar == null) {
        break missingId;
      }

      missingId = "videoName";
      TextView videoName = rootView.findViewById(R.id.video_name);
      if (videoName == null) {
        break missingId;
      }

      missingId = "videoRefuse";
      ImageView videoRefuse = rootView.findViewById(R.id.video_refuse);
      if (videoRefuse == null) {
        break missingId;
      }

      missingId = "videoState";
      TextView videoState = rootView.findViewById(R.id.video_state);
      if (videoState == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new SingleVideoJoinBinding((ConstraintLayout) rootView, layoutAccept, layoutRefuse,
          mainPreview, switchAudio, videoAccept, videoAvatar, videoName, videoRefuse, videoState);
    }
    // Example: with no view under main_preview, the first two lookups pass, missingId is
    // "mainPreview", and the exception text becomes "Missing required view with ID: mainPreview".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
