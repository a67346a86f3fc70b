/*
 * Binds eight views of the series_msg_voice_item_view layout to public final fields over a
 * RelativeLayout root. Besides the avatar, name, time and text fields, these include a
 * VoiceImageView, a FrameLayout and a plain View. inflate creates the layout and calls bind, which
 * looks the ids up in field order and stops at the first missing one. A caller therefore gets
 * either a binding with every field set or a NullPointerException naming one field. getRoot
 * returns the same root that was passed to bind.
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
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.VoiceImageView;

public final class SeriesMsgVoiceItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final VoiceImageView chattingVoiceContent;

  @NonNull
  public final TextView chattingVoiceTime;

  @NonNull
  public final FrameLayout flVoice;

  /**
   * Typed as a plain View, so its lookup accepts any view class with this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvVoiceOriginSend;

  private SeriesMsgVoiceItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull VoiceImageView chattingVoiceContent,
      @NonNull TextView chattingVoiceTime, @NonNull FrameLayout flVoice, @NonNull View line,
      @NonNull TextView name, @NonNull TextView time, @NonNull TextView tvVoiceOriginSend) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chattingVoiceContent = chattingVoiceContent;
    this.chattingVoiceTime = chattingVoiceTime;
    this.flVoice = flVoice;
    this.line = line;
    this.name = name;
    this.time = time;
    this.tvVoiceOriginSend = tvVoiceOriginSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesMsgVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMsgVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, not the parent. That
    // root is what bind searches and casts.
    View root = inflater.inflate(R.layout.series_msg_voice_item_view, parent, false);
    if (attachToParent) {
      // NullPointerException here when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMsgVoiceItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view not found.
    int id;
    String missingField;
    missingId: {
      id = R.id.avatar;
      missingField = "avatar";
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatting_voice_content;
      missingField = "chattingVoiceContent";
      // The assignment casts the found view to VoiceImageView, so a view with this id but another
      // class throws ClassCastException before the null check runs.
      VoiceImageView chattingVoiceContent = rootView.findViewById(id);
      if (chattingVoiceContent == null) {
        break missingId;
      }

      id = R.id.chatting_voice_time;
      missingField = "chattingVoiceTime";
      TextView chattingVoiceTime = rootView.findViewById(id);
      if (chattingVoiceTime == null) {
        break missingId;
      }

      id = R.id.fl_voice;
      missingField = "flVoice";
      FrameLayout flVoice = rootView.findViewById(id);
      if (flVoice == null) {
        break missingId;
      }

      id = R.id.line;
      missingField = "line";
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      missingField = "name";
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      missingField = "time";
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_voice_origin_send;
      missingField = "tvVoiceOriginSend";
      TextView tvVoiceOriginSend = rootView.findViewById(id);
      if (tvVoiceOriginSend == null) {
        break missingId;
      }

      return new SeriesMsgVoiceItemViewBinding((RelativeLayout) rootView, avatar,
          chattingVoiceContent, chattingVoiceTime, flVoice, line, name, time, tvVoiceOriginSend);
    }
    // The message carries the field name. A missing R.id.tv_voice_origin_send produces "Missing
    // required view with ID: tvVoiceOriginSend".
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
