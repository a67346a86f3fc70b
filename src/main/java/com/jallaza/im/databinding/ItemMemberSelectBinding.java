/*
 * Exposes the avatar ImageView, name TextView and RCheckBox of the item_member_select layout
 * through one immutable holder rooted at a RelativeLayout. The inflate overloads create the view
 * tree and delegate to bind. bind resolves the three children by id in order and either returns a
 * fully populated instance or throws.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RCheckBox;

public final class ItemMemberSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final RCheckBox state;

  /**
   * Private, so bind is the only place instances are created, and the null checks there back the
   * NonNull annotations.
   */
  private ItemMemberSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView name, @NonNull RCheckBox state) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout given to bind, typed narrower than the interface's View.
    return rootView;
  }

  @NonNull
  public static ItemMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberSelectBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "name";
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      // Example: a layout with avatar and name but no state id reaches this point, and the
      // exception message ends with state.
      missingId = "state";
      RCheckBox state = rootView.findViewById(R.id.state);
      if (state == null) {
        break missingId;
      }

      return new ItemMemberSelectBinding((RelativeLayout) rootView, avatar, name, state);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
