/*
 * Binds the item_mark_voice layout, whose LinearLayout root contains a VoiceImageView and a
 * TextView, to final public fields. Instances exist only through bind, reached directly or via
 * either inflate method, so callers can use both fields without null checks.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.VoiceImageView;

public final class ItemMarkVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoiceImageView chattingVoiceContent;

  @NonNull
  public final TextView chattingVoiceTime;

  private ItemMarkVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull VoiceImageView chattingVoiceContent, @NonNull TextView chattingVoiceTime) {
    this.rootView = rootView;
    this.chattingVoiceContent = chattingVoiceContent;
    this.chattingVoiceTime = chattingVoiceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mark_voice, parent, false);
    // With attachToParent set, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkVoiceBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "chattingVoiceContent";
      VoiceImageView chattingVoiceContent = rootView.findViewById(R.id.chatting_voice_content);
      if (chattingVoiceContent == null) {
        break missingId;
      }

      // Lookups run in field order, so if both views are absent the message names
      // chattingVoiceContent; if only the time view is absent, missingId is already
      // chattingVoiceTime and the message ends in that name.
      missingId = "chattingVoiceTime";
      TextView chattingVoiceTime = rootView.findViewById(R.id.chatting_voice_time);
      if (chattingVoiceTime == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other type raises
      // ClassCastException.
      return new ItemMarkVoiceBinding((LinearLayout) rootView, chattingVoiceContent,
          chattingVoiceTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
