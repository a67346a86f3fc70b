/*
 * Binds the item_group_join_member layout, a RelativeLayout root holding one ImageView, avatar.
 * inflate builds the tree and passes it to bind, which resolves avatar or throws
 * NullPointerException naming it.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class ItemGroupJoinMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  private ItemGroupJoinMemberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupJoinMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: equivalent to calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupJoinMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_group_join_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupJoinMemberBinding bind(@NonNull View rootView) {
    String idName;
    missingId: {
      idName = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      // Casting requires the bound root to be a RelativeLayout; a different root class throws
      // ClassCastException.
      return new ItemGroupJoinMemberBinding((RelativeLayout) rootView, avatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
