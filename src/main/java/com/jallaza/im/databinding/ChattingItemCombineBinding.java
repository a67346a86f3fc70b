/*
 * Binds the combined or forwarded chat item layout: a title TextView, a content TextView and an
 * inner LinearLayout, all under a LinearLayout root. Inflation builds
 * R.layout.chatting_item_combine. bind resolves the three children in order and fails on the first
 * missing one.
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

public final class ChattingItemCombineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatForwardContent;

  @NonNull
  public final TextView chatForwardTitle;

  /**
   * A LinearLayout child found by id, distinct from the root unless the root itself carries that
   * id.
   */
  @NonNull
  public final LinearLayout chattingContent;

  private ChattingItemCombineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatForwardContent, @NonNull TextView chatForwardTitle,
      @NonNull LinearLayout chattingContent) {
    this.rootView = rootView;
    this.chatForwardContent = chatForwardContent;
    this.chatForwardTitle = chatForwardTitle;
    this.chattingContent = chattingContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching happens separately so that bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.chatting_item_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemCombineBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found.
    String missingId;
    // The lookups run in a fixed order: content, then title, then the inner layout. A missing
    // title is therefore reported even if the inner layout is also missing.
    missing: {
      missingId = "chatForwardContent";
      TextView chatForwardContent = rootView.findViewById(R.id.chat_forward_content);
      if (chatForwardContent == null) {
        break missing;
      }

      missingId = "chatForwardTitle";
      TextView chatForwardTitle = rootView.findViewById(R.id.chat_forward_title);
      if (chatForwardTitle == null) {
        break missing;
      }

      missingId = "chattingContent";
      // findViewById checks the root as well as its descendants.
      LinearLayout chattingContent = rootView.findViewById(R.id.chatting_content);
      if (chattingContent == null) {
        break missing;
      }

      // The cast to LinearLayout throws if the layout's root is of another class.
      return new ChattingItemCombineBinding((LinearLayout) rootView, chatForwardContent,
          chatForwardTitle, chattingContent);
    }
    // For example, if chat_forward_title is missing, the message ends with "chatForwardTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
