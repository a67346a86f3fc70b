/*
 * Wraps a view built from the item_mail_set_content layout, whose root is a ConstraintLayout,
 * exposing a plain View and a TextView. Both inflate overloads end in bind. bind checks the two
 * IDs in order and throws at the first one it cannot find.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemMailSetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying bottom_diver satisfies bind.
   */
  @NonNull
  public final View bottomDiver;

  @NonNull
  public final TextView tvName;

  private ItemMailSetContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDiver, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bottomDiver = bottomDiver;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMailSetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMailSetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here lets the inflater build matching layout params, while the false flag
    // leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.item_mail_set_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMailSetContentBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.bottom_diver;
      missingName = "bottomDiver";
      // Because the target type is View, a hit on bottom_diver never needs a narrower class.
      View bottomDiver = rootView.findViewById(id);
      if (bottomDiver == null) {
        break missingId;
      }

      id = R.id.tv_name;
      missingName = "tvName";
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemMailSetContentBinding((ConstraintLayout) rootView, bottomDiver, tvName);
    }
    // The first missing field name is reported. For example, a root with bottom_diver but no
    // tv_name gives a message ending in tvName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
