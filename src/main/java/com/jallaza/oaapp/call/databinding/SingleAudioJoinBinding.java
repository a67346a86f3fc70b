/*
 * Holds typed references to the views of the single_audio_join layout: four image views, two
 * linear layouts, three guidelines and two text views. Callers either get a binding from one of
 * the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every required view by id under the root and builds an instance only when
 * all eleven are found, so every public field is non-null once a binding exists. The fields are
 * final and set once in the private constructor, so a binding never changes which views it points
 * at.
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

public final class SingleAudioJoinBinding implements ViewBinding {
  /**
   * Root of the layout, reached through getRoot; bind casts the root it receives to
   * ConstraintLayout, so this is always that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioAccept;

  @NonNull
  public final ImageView audioRefuse;

  @NonNull
  public final LinearLayout layoutAccept;

  @NonNull
  public final LinearLayout layoutRefuse;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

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

  private SingleAudioJoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioAccept,
      @NonNull ImageView audioRefuse, @NonNull LinearLayout layoutAccept,
      @NonNull LinearLayout layoutRefuse, @NonNull Guideline line1, @NonNull Guideline line2,
      @NonNull Guideline line3, @NonNull ImageView startAudioAvatar,
      @NonNull ImageView startAudioMinimize, @NonNull TextView startAudioName,
      @NonNull TextView startAudioTip) {
    this.rootView = rootView;
    this.audioAccept = audioAccept;
    this.audioRefuse = audioRefuse;
    this.layoutAccept = layoutAccept;
    this.layoutRefuse = layoutRefuse;
    this.line1 = line1;
    this.line2 = line2;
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
  public static SingleAudioJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleAudioJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching
    // here would make inflate return the parent rather than the layout root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.single_audio_join, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleAudioJoinBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up at each step, so a break carries the right
    // name to the throw below.
    String missingId;
    // Any lookup that returns null breaks out of this labeled block, and the block ends in a
    // return, so control reaches the throw only when a view is missing.
    missingId: {
      missingId = "audioAccept";
      // findViewById searches rootView and all its descendants, and the generic result is cast to
      // the local variable's type, so a view with this id but of another type throws
      // ClassCastException instead of being reported as missing.
      ImageView audioAccept = rootView.findViewById(R.id.audio_accept);
      if (audioAccept == null) {
        break missingId;
      }

      missingId = "audioRefuse";
      ImageView audioRefuse = rootView.findViewById(R.id.audio_refuse);
      if (audioRefuse == null) {
        break missingId;
      }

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

      missingId = "line1";
      Guideline line1 = rootView.findViewById(R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      missingId = "line2";
      Guideline line2 = rootView.findViewById(R.id.line2);
      if (line2 == null) {
        break missingId;
      }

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

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new SingleAudioJoinBinding((ConstraintLayout) rootView, audioAccept, audioRefuse,
          layoutAccept, layoutRefuse, line1, line2, line3, startAudioAvatar, startAudioMinimize,
          startAudioName, startAudioTip);
    }
    // Example: if every view exists except the one with id start_audio_tip, missingId ends as
    // "startAudioTip" and the message reads "Missing required view with ID: startAudioTip", naming
    // the field rather than the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
