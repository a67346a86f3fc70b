/*
 * Binds the views of the single_audio_start layout: two image views, two text views for the avatar
 * row, a cancel image with its text, and two guidelines. Both inflate overloads funnel into bind,
 * and bind can also be called directly on a root that is already inflated. bind checks the eight
 * required views one at a time and stops at the first that is absent. Because the constructor is
 * private and is called only from bind, a binding exists only when every field holds a real view.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class SingleAudioStartBinding implements ViewBinding {
  /**
   * Set from the root given to bind after it is cast to ConstraintLayout; getRoot returns this
   * same instance each time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioCancel;

  @NonNull
  public final TextView audioCancelText;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line3;

  @NonNull
  public final ImageView startAudioAvatar;

  @NonNull
  public final ImageView startAudioMinimize;

  @NonNull
  public final TextView startAudioName;

  @NonNull
  public final TextView startAudioTip;

  private SingleAudioStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioCancel,
      @NonNull TextView audioCancelText, @NonNull Guideline line1, @NonNull Guideline line3,
      @NonNull ImageView startAudioAvatar, @NonNull ImageView startAudioMinimize,
      @NonNull TextView startAudioName, @NonNull TextView startAudioTip) {
    this.rootView = rootView;
    this.audioCancel = audioCancel;
    this.audioCancelText = audioCancelText;
    this.line1 = line1;
    this.line3 = line3;
    this.startAudioAvatar = startAudioAvatar;
    this.startAudioMinimize = startAudioMinimize;
    this.startAudioName = startAudioName;
    this.startAudioTip = startAudioTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleAudioStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller owns adding the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleAudioStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching is done by hand below so
    // the value returned here is the layout root itself.
    View root = inflater.inflate(R.layout.single_audio_start, parent, false);
    // attachToParent true with a null parent fails on the addView call, so that combination needs
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleAudioStartBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break happens it names the view that was not found.
    String missingId;
    // The labeled block turns each null check into a jump to the throw that follows it, and it
    // skips the remaining lookups.
    missingId: {
      missingId = "audioCancel";
      ImageView audioCancel = rootView.findViewById(R.id.audio_cancel);
      if (audioCancel == null) {
        break missingId;
      }

      missingId = "audioCancelText";
      TextView audioCancelText = rootView.findViewById(R.id.audio_cancel_text);
      if (audioCancelText == null) {
        break missingId;
      }

      missingId = "line1";
      Guideline line1 = rootView.findViewById(R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      // This layout has line1 and line3 but no line2, so only these two guidelines are looked up
      // and stored.
      missingId = "line3";
      Guideline line3 = rootView.findViewById(R.id.line3);
      if (line3 == null) {
        break missingId;
      }

      missingId = "startAudioAvatar";
      ImageView startAudioAvatar = rootView.findViewById(R.id.start_audio_avatar);
      if (startAudioAvatar == null) {
        break missingId;
      }

      missingId = "startAudioMinimize";
      ImageView startAudioMinimize = rootView.findViewById(R.id.start_audio_minimize);
      if (startAudioMinimize == null) {
        break missingId;
      }

      missingId = "startAudioName";
      TextView startAudioName = rootView.findViewById(R.id.start_audio_name);
      if (startAudioName == null) {
        break missingId;
      }

      missingId = "startAudioTip";
      TextView startAudioTip = rootView.findViewById(R.id.start_audio_tip);
      if (startAudioTip == null) {
        break missingId;
      }

      // Only reached after all eight lookups returned views; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SingleAudioStartBinding((ConstraintLayout) rootView, audioCancel, audioCancelText,
          line1, line3, startAudioAvatar, startAudioMinimize, startAudioName, startAudioTip);
    }
    // If, for example, the view with id audio_cancel_text is absent, the first lookup passes and
    // this throws with "Missing required view with ID: audioCancelText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
