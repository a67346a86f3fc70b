/*
 * Wraps the setup_group_member_item layout, whose root is a single ImageView, and exposes it as
 * avatar. inflate creates the view and delegates to bind.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class SetupGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView avatar;

  private SetupGroupMemberItemBinding(@NonNull ImageView rootView, @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupGroupMemberItemBinding bind(@NonNull View rootView) {
    // ImageView has no children, so this lookup on an ImageView root succeeds only when the root
    // itself carries the avatar id.
    ImageView avatar = rootView.findViewById(R.id.avatar);
    if (avatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("avatar"));
    }

    // After the cast, rootView and avatar refer to the same ImageView. A root of another type
    // throws ClassCastException here.
    return new SetupGroupMemberItemBinding((ImageView) rootView, avatar);
  }
}
