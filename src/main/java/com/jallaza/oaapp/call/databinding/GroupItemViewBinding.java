/*
 * Binds the group_item_view layout, giving typed fields for two ImageViews, avatar and speaking,
 * and a FrameLayout, surface, beneath a RelativeLayout root. inflate creates the tree and forwards
 * its root to bind; bind resolves the three IDs in the order avatar, speaking, surface and throws
 * on the first one absent, so an object exists only when all three are found.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class GroupItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView speaking;

  @NonNull
  public final FrameLayout surface;

  private GroupItemViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView speaking, @NonNull FrameLayout surface) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.speaking = speaking;
    this.surface = surface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and carries no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemViewBinding bind(@NonNull View rootView) {
    String idName;
    missingId: {
      idName = "avatar";
      // Each lookup also casts to the declared type, so a view with this ID but a different class
      // throws ClassCastException rather than the missing-ID exception.
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      idName = "speaking";
      ImageView speaking = rootView.findViewById(R.id.speaking);
      if (speaking == null) {
        break missingId;
      }

      idName = "surface";
      FrameLayout surface = rootView.findViewById(R.id.surface);
      if (surface == null) {
        break missingId;
      }

      return new GroupItemViewBinding((RelativeLayout) rootView, avatar, speaking, surface);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
