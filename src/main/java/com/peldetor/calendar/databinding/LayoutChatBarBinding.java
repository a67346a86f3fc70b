/*
 * Wraps the layout_chat_bar layout: a RelativeLayout root holding a text input, emoji, more and
 * send image views, and a right-side RelativeLayout. Either inflate overload inflates the layout
 * and calls bind. bind resolves the five children in field order and stops at the first absent
 * one. It builds the holder only after all five are found, so every public field is non-null.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class LayoutChatBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etChatEdit;

  @NonNull
  public final ImageView ivChatEmoji;

  @NonNull
  public final ImageView ivChatMore;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final RelativeLayout rlChatRight;

  /**
   * Private, so holders come only from bind, whose checks ensure each argument is present.
   */
  private LayoutChatBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText etChatEdit,
      @NonNull ImageView ivChatEmoji, @NonNull ImageView ivChatMore,
      @NonNull ImageView ivChatSend, @NonNull RelativeLayout rlChatRight) {
    this.rootView = rootView;
    this.etChatEdit = etChatEdit;
    this.ivChatEmoji = ivChatEmoji;
    this.ivChatMore = ivChatMore;
    this.ivChatSend = ivChatSend;
    this.rlChatRight = rlChatRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the bar's own root; attaching, if wanted, happens through
    // addView afterwards.
    View root = inflater.inflate(R.layout.layout_chat_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatBarBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      id = R.id.et_chat_edit;
      // A view with this id that is not an EditText throws ClassCastException on assignment,
      // before the null check is reached.
      EditText etChatEdit = rootView.findViewById(id);
      if (etChatEdit == null) {
        missingName = "etChatEdit";
        break missingId;
      }

      id = R.id.iv_chat_emoji;
      ImageView ivChatEmoji = rootView.findViewById(id);
      if (ivChatEmoji == null) {
        missingName = "ivChatEmoji";
        break missingId;
      }

      id = R.id.iv_chat_more;
      ImageView ivChatMore = rootView.findViewById(id);
      if (ivChatMore == null) {
        missingName = "ivChatMore";
        break missingId;
      }

      id = R.id.iv_chat_send;
      ImageView ivChatSend = rootView.findViewById(id);
      if (ivChatSend == null) {
        missingName = "ivChatSend";
        break missingId;
      }

      id = R.id.rl_chat_right;
      // Checked last, so its absence is reported only when the four earlier views are present.
      RelativeLayout rlChatRight = rootView.findViewById(id);
      if (rlChatRight == null) {
        missingName = "rlChatRight";
        break missingId;
      }

      // The root has to be a RelativeLayout for this cast to succeed.
      return new LayoutChatBarBinding((RelativeLayout) rootView, etChatEdit, ivChatEmoji,
          ivChatMore, ivChatSend, rlChatRight);
    }
    // With etChatEdit and ivChatSend both absent, the message names etChatEdit because it is
    // checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
