/*
 * Binds the single_video_call_in layout: fourteen required views, among them two frame layouts, a
 * nested ConstraintLayout, four linear layouts, four image views and two text views, all under a
 * RelativeLayout root. Instances come only from bind, either called directly on an inflated root
 * or reached through the inflate overloads. bind checks each view in a fixed order and throws on
 * the first that is missing, naming it, so a half-filled binding can never be returned. All fields
 * are final and non-null for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class SingleVideoCallInBinding implements ViewBinding {
  /**
   * Unlike the two audio bindings, the root here is a RelativeLayout, and bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audioMute;

  @NonNull
  public final TextView audioMuteText;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final LinearLayout layoutCamera;

  @NonNull
  public final LinearLayout layoutHangup;

  @NonNull
  public final LinearLayout layoutMic;

  @NonNull
  public final ImageView startVideoMinimize;

  @NonNull
  public final ImageView switchAudio;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final ImageView videoHangup;

  @NonNull
  public final FrameLayout videoMain;

  @NonNull
  public final ConstraintLayout videoPanel;

  @NonNull
  public final FrameLayout videoSub;

  @NonNull
  public final TextView videoTime;

  /**
   * The order of the parameters matches the order of the lookups in bind and the call that passes
   * them in; swapping two arguments of the same type, such as videoMain and videoSub, would still
   * compile but store the wrong views.
   */
  private SingleVideoCallInBinding(@NonNull RelativeLayout rootView, @NonNull ImageView audioMute,
      @NonNull TextView audioMuteText, @NonNull LinearLayout layoutAudio,
      @NonNull LinearLayout layoutCamera, @NonNull LinearLayout layoutHangup,
      @NonNull LinearLayout layoutMic, @NonNull ImageView startVideoMinimize,
      @NonNull ImageView switchAudio, @NonNull ImageView switchCamera,
      @NonNull ImageView videoHangup, @NonNull FrameLayout videoMain,
      @NonNull ConstraintLayout videoPanel, @NonNull FrameLayout videoSub,
      @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.audioMute = audioMute;
    this.audioMuteText = audioMuteText;
    this.layoutAudio = layoutAudio;
    this.layoutCamera = layoutCamera;
    this.layoutHangup = layoutHangup;
    this.layoutMic = layoutMic;
    this.startVideoMinimize = startVideoMinimize;
    this.switchAudio = switchAudio;
    this.switchCamera = switchCamera;
    this.videoHangup = videoHangup;
    this.videoMain = videoMain;
    this.videoPanel = videoPanel;
    this.videoSub = videoSub;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVideoCallInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVideoCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attach false the inflater returns the layout
    // root, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.single_video_call_in, parent, false);
    // The parent must be non-null when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVideoCallInBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up right now, and that name goes into the
    // exception message.
    String missingId;
    // A null lookup breaks out of this block to the throw; a complete pass returns from inside it,
    // so code after the block runs only on failure.
    missingId: {
      missingId = "audioMute";
      ImageView audioMute = rootView.findViewById(R.id.audio_mute);
      if (audioMute == null) {
        break missingId;
      }

      missingId = "audioMuteText";
      TextView audioMuteText = rootView.findViewById(R.id.audio_mute_text);
      if (audioMuteText == null) {
        break missingId;
      }

      missingId = "layoutAudio";
      LinearLayout layoutAudio = rootView.findViewById(R.id.layout_audio);
      if (layoutAudio == null) {
        break missingId;
      }

      missingId = "layoutCamera";
      LinearLayout layoutCamera = rootView.findViewById(R.id.layout_camera);
      if (layoutCamera == null) {
        break missingId;
      }

      missingId = "layoutHangup";
      LinearLayout layoutHangup = rootView.findViewById(R.id.layout_hangup);
      if (layoutHangup == null) {
        break missingId;
      }

      missingId = "layoutMic";
      LinearLayout layoutMic = rootView.findViewById(R.id.layout_mic);
      if (layoutMic == null) {
        break missingId;
      }

      missingId = "startVideoMinimize";
      ImageView startVideoMinimize = rootView.findViewById(R.id.start_video_minimize);
      if (startVideoMinimize == null) {
        break missingId;
      }

      missingId = "switchAudio";
      ImageView switchAudio = rootView.findViewById(R.id.switch_audio);
      if (switchAudio == null) {
        break missingId;
      }

      missingId = "switchCamera";
      ImageView switchCamera = rootView.findViewById(R.id.switch_camera);
      if (switchCamera == null) {
        break missingId;
      }

      missingId = "videoHangup";
      ImageView videoHangup = rootView.findViewById(R.id.video_hangup);
      if (videoHangup == null) {
        break missingId;
      }

      missingId = "videoMain";
      FrameLayout videoMain = rootView.findViewById(R.id.video_main);
      if (videoMain == null) {
        break missingId;
      }

      missingId = "videoPanel";
      // Found by searching the whole tree under rootView, so this ConstraintLayout may sit at any
      // depth under the RelativeLayout root.
      ConstraintLayout videoPanel = rootView.findViewById(R.id.video_panel);
      if (videoPanel == null) {
        break missingId;
      }

      missingId = "videoSub";
      FrameLayout videoSub = rootView.findViewById(R.id.video_sub);
      if (videoSub == null) {
        break missingId;
      }

      missingId = "videoTime";
      TextView videoTime = rootView.findViewById(R.id.video_time);
      if (videoTime == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; a root that is not a RelativeLayout makes this cast throw
      // ClassCastException.
      return new SingleVideoCallInBinding((RelativeLayout) rootView, audioMute, audioMuteText,
          layoutAudio, layoutCamera, layoutHangup, layoutMic, startVideoMinimize, switchAudio,
          switchCamera, videoHangup, videoMain, videoPanel, videoSub, videoTime);
    }
    // For example, if every id but video_time is found, missingId is "videoTime" when the break
    // happens and the message reads "Missing required view with ID: videoTime".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
