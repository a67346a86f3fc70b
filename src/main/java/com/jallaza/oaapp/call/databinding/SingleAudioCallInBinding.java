/*
 * Maps eighteen views of the single_audio_call_in layout onto public final fields over a
 * ConstraintLayout root: ImageViews and TextViews, LinearLayout wrappers and panels, and two
 * Guidelines, line1 and line3. inflate builds the tree and hands it to bind, which resolves every
 * ID in a fixed order and constructs the object only when all succeed, so no field of a returned
 * instance is null. Fields are set once, leaving the binding tied to a single view tree.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class SingleAudioCallInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioCancelText;

  @NonNull
  public final ImageView audioHangup;

  @NonNull
  public final ImageView audioMute;

  @NonNull
  public final TextView audioMuteText;

  @NonNull
  public final LinearLayout audioMuteWrapper;

  @NonNull
  public final ImageView audioSpeaker;

  @NonNull
  public final TextView audioSpeakerText;

  @NonNull
  public final LinearLayout audioSpeakerWrapper;

  /**
   * hangup is a LinearLayout, separate from the ImageView audioHangup; each is looked up by its
   * own ID.
   */
  @NonNull
  public final LinearLayout hangup;

  /**
   * Guideline is a ConstraintLayout positioning view that is not drawn, yet it must still be
   * present in the tree for bind to succeed.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line3;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final ImageView startAudioAvatar;

  @NonNull
  public final ImageView startAudioMinimize;

  @NonNull
  public final TextView startAudioName;

  @NonNull
  public final ImageView switchVideo;

  @NonNull
  public final TextView switchVideoText;

  @NonNull
  public final TextView time;

  /**
   * Private so instances come only from bind, which passes eighteen checked non-null views in the
   * same order as the fields.
   */
  private SingleAudioCallInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioCancelText, @NonNull ImageView audioHangup,
      @NonNull ImageView audioMute, @NonNull TextView audioMuteText,
      @NonNull LinearLayout audioMuteWrapper, @NonNull ImageView audioSpeaker,
      @NonNull TextView audioSpeakerText, @NonNull LinearLayout audioSpeakerWrapper,
      @NonNull LinearLayout hangup, @NonNull Guideline line1, @NonNull Guideline line3,
      @NonNull LinearLayout panel, @NonNull ImageView startAudioAvatar,
      @NonNull ImageView startAudioMinimize, @NonNull TextView startAudioName,
      @NonNull ImageView switchVideo, @NonNull TextView switchVideoText, @NonNull TextView time) {
    this.rootView = rootView;
    this.audioCancelText = audioCancelText;
    this.audioHangup = audioHangup;
    this.audioMute = audioMute;
    this.audioMuteText = audioMuteText;
    this.audioMuteWrapper = audioMuteWrapper;
    this.audioSpeaker = audioSpeaker;
    this.audioSpeakerText = audioSpeakerText;
    this.audioSpeakerWrapper = audioSpeakerWrapper;
    this.hangup = hangup;
    this.line1 = line1;
    this.line3 = line3;
    this.panel = panel;
    this.startAudioAvatar = startAudioAvatar;
    this.startAudioMinimize = startAudioMinimize;
    this.startAudioName = startAudioName;
    this.switchVideo = switchVideo;
    this.switchVideoText = switchVideoText;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleAudioCallInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no parent layout parameters and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleAudioCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the right layout parameters without
    // adding the view; the addView below attaches it, and a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.single_audio_call_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleAudioCallInBinding bind(@NonNull View rootView) {
    String idName;
    // Every lookup that misses breaks out of this block; idName, updated just before each lookup,
    // then names the first missing ID in the order below, so a tree lacking only line3 and time
    // reports "line3".
    missingId: {
      idName = "audioCancelText";
      TextView audioCancelText = rootView.findViewById(R.id.audio_cancel_text);
      if (audioCancelText == null) {
        break missingId;
      }

      idName = "audioHangup";
      ImageView audioHangup = rootView.findViewById(R.id.audio_hangup);
      if (audioHangup == null) {
        break missingId;
      }

      idName = "audioMute";
      ImageView audioMute = rootView.findViewById(R.id.audio_mute);
      if (audioMute == null) {
        break missingId;
      }

      idName = "audioMuteText";
      TextView audioMuteText = rootView.findViewById(R.id.audio_mute_text);
      if (audioMuteText == null) {
        break missingId;
      }

      idName = "audioMuteWrapper";
      LinearLayout audioMuteWrapper = rootView.findViewById(R.id.audio_mute_wrapper);
      if (audioMuteWrapper == null) {
        break missingId;
      }

      idName = "audioSpeaker";
      ImageView audioSpeaker = rootView.findViewById(R.id.audio_speaker);
      if (audioSpeaker == null) {
        break missingId;
      }

      idName = "audioSpeakerText";
      TextView audioSpeakerText = rootView.findViewById(R.id.audio_speaker_text);
      if (audioSpeakerText == null) {
        break missingId;
      }

      idName = "audioSpeakerWrapper";
      LinearLayout audioSpeakerWrapper = rootView.findViewById(R.id.audio_speaker_wrapper);
      if (audioSpeakerWrapper == null) {
        break missingId;
      }

      idName = "hangup";
      LinearLayout hangup = rootView.findViewById(R.id.hangup);
      if (hangup == null) {
        break missingId;
      }

      idName = "line1";
      // The assignment casts to Guideline, so an element with ID line1 of another class throws
      // ClassCastException instead of reaching the missing-ID throw.
      Guideline line1 = rootView.findViewById(R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      idName = "line3";
      Guideline line3 = rootView.findViewById(R.id.line3);
      if (line3 == null) {
        break missingId;
      }

      idName = "panel";
      // group_call_in also uses the panel ID, but this lookup is confined to the tree under
      // rootView.
      LinearLayout panel = rootView.findViewById(R.id.panel);
      if (panel == null) {
        break missingId;
      }

      idName = "startAudioAvatar";
      ImageView startAudioAvatar = rootView.findViewById(R.id.start_audio_avatar);
      if (startAudioAvatar == null) {
        break missingId;
      }

      idName = "startAudioMinimize";
      ImageView startAudioMinimize = rootView.findViewById(R.id.start_audio_minimize);
      if (startAudioMinimize == null) {
        break missingId;
      }

      idName = "startAudioName";
      TextView startAudioName = rootView.findViewById(R.id.start_audio_name);
      if (startAudioName == null) {
        break missingId;
      }

      idName = "switchVideo";
      ImageView switchVideo = rootView.findViewById(R.id.switch_video);
      if (switchVideo == null) {
        break missingId;
      }

      idName = "switchVideoText";
      TextView switchVideoText = rootView.findViewById(R.id.switch_video_text);
      if (switchVideoText == null) {
        break missingId;
      }

      idName = "time";
      // time is checked last, so it is reported only when all seventeen earlier IDs were found.
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      // All eighteen views are present at this point; the root must also be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new SingleAudioCallInBinding((ConstraintLayout) rootView, audioCancelText, audioHangup,
          audioMute, audioMuteText, audioMuteWrapper, audioSpeaker, audioSpeakerText,
          audioSpeakerWrapper, hangup, line1, line3, panel, startAudioAvatar, startAudioMinimize,
          startAudioName, switchVideo, switchVideoText, time);
    }
    // concat appends idName to the fixed prefix, producing e.g. "Missing required view with ID:
    // audioMute" when audio_mute is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
