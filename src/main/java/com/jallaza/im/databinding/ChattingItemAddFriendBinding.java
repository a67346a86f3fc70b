/*
 * Binds the add-friend chat item layout, whose root is a single TextView, to one more TextView
 * found by id. bind throws a NullPointerException if that view is absent.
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

public final class ChattingItemAddFriendBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chattingAddFriendContent;

  /**
   * Private, so instances come only through bind after the lookup has been checked.
   */
  private ChattingItemAddFriendBinding(@NonNull TextView rootView,
      @NonNull TextView chattingAddFriendContent) {
    this.rootView = rootView;
    this.chattingAddFriendContent = chattingAddFriendContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the TextView itself; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chatting_item_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemAddFriendBinding bind(@NonNull View rootView) {
    // findViewById also tests rootView's own id, so if the root TextView carries this id, both
    // fields refer to the same view.
    TextView chattingAddFriendContent = rootView.findViewById(R.id.chatting_add_friend_content);
    if (chattingAddFriendContent == null) {
      // With only one view to check, the name is given directly instead of through a labeled block
      // and a missingId variable.
      throw new NullPointerException("Missing required view with ID: ".concat("chattingAddFriendContent"));
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    return new ChattingItemAddFriendBinding((TextView) rootView, chattingAddFriendContent);
  }
}
