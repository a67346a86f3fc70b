/*
 * Binds the contact card shown in chats: an avatar RImageView, a name TextView, a divider view and
 * an inner ConstraintLayout named content. bind resolves all four by id under a ConstraintLayout
 * root. It throws a NullPointerException naming the first absent one.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ChattingItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed only as View, so any widget with the divide id is accepted.
   */
  @NonNull
  public final View divide;

  @NonNull
  public final TextView name;

  private ChattingItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull RImageView avatar,
      @NonNull ConstraintLayout content, @NonNull View divide, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.divide = divide;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the ConstraintLayout itself; a true attachToParent with
    // a null parent fails in addView.
    View root = inflater.inflate(R.layout.chatting_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemContactBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found.
    String missingId;
    // A break jumps to the throw with missingId already naming the view just searched for.
    missing: {
      missingId = "avatar";
      RImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missing;
      }

      missingId = "content";
      // An inner ConstraintLayout found by id; the root is a separate ConstraintLayout, taken
      // through the cast below.
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missing;
      }

      missingId = "divide";
      View divide = rootView.findViewById(R.id.divide);
      if (divide == null) {
        break missing;
      }

      missingId = "name";
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missing;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ChattingItemContactBinding((ConstraintLayout) rootView, avatar, content, divide,
          name);
    }
    // For example, if avatar exists but content does not, the message ends with "content".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
