/*
 * Binds the reply chat item: the reply's own text plus a quoted area made of a rounded container,
 * the quoted sender's name and a FrameLayout slot for the quoted body. Inflation always routes
 * through bind. bind resolves five ids in order and throws at the first gap, so a returned binding
 * has every field set. The root and replyLayout are both LinearLayouts but are found separately.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RLinearLayout;

public final class ChattingItemReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chattingContent;

  @NonNull
  public final FrameLayout referContent;

  @NonNull
  public final RLinearLayout referLayout;

  @NonNull
  public final TextView referName;

  @NonNull
  public final LinearLayout replyLayout;

  private ChattingItemReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chattingContent, @NonNull FrameLayout referContent,
      @NonNull RLinearLayout referLayout, @NonNull TextView referName,
      @NonNull LinearLayout replyLayout) {
    this.rootView = rootView;
    this.chattingContent = chattingContent;
    this.referContent = referContent;
    this.referLayout = referLayout;
    this.referName = referName;
    this.replyLayout = replyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request. A null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.chatting_item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemReplyBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first sets missingId, so the throw names the first absent view. If refer_layout
    // is absent, for example, the message ends in referLayout, and refer_name and reply_layout are
    // never searched.
    missingId: {
      missingId = "chattingContent";
      TextView chattingContent = rootView.findViewById(R.id.chatting_content);
      if (chattingContent == null) {
        break missingId;
      }

      missingId = "referContent";
      FrameLayout referContent = rootView.findViewById(R.id.refer_content);
      if (referContent == null) {
        break missingId;
      }

      missingId = "referLayout";
      // RLinearLayout comes from an external widget library, so the layout must declare that class
      // at this id for the assignment to hold.
      RLinearLayout referLayout = rootView.findViewById(R.id.refer_layout);
      if (referLayout == null) {
        break missingId;
      }

      missingId = "referName";
      TextView referName = rootView.findViewById(R.id.refer_name);
      if (referName == null) {
        break missingId;
      }

      missingId = "replyLayout";
      LinearLayout replyLayout = rootView.findViewById(R.id.reply_layout);
      if (replyLayout == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout. Any other root type makes this cast throw
      // instead of the NullPointerException below.
      return new ChattingItemReplyBinding((LinearLayout) rootView, chattingContent, referContent,
          referLayout, referName, replyLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
