/*
 * Gives typed access to the incoming text chat row, whose root is itself a TextView. Both inflate
 * overloads defer to bind, which finds the content view by id and throws if the layout lacks it.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemTextFromBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chattingContent;

  private ChattingItemTextFromBinding(@NonNull TextView rootView,
      @NonNull TextView chattingContent) {
    this.rootView = rootView;
    this.chattingContent = chattingContent;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemTextFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemTextFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. The root is added to it below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.chatting_item_text_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemTextFromBinding bind(@NonNull View rootView) {
    TextView chattingContent = rootView.findViewById(R.id.chatting_content);
    if (chattingContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("chattingContent"));
    }

    // If the root is not a TextView, this cast throws ClassCastException.
    return new ChattingItemTextFromBinding((TextView) rootView, chattingContent);
  }
}
