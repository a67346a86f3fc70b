/*
 * Holds the RImageView avatar and TextView name of the item_setup_manager layout under its
 * RelativeLayout root. An instance comes from bind, called directly or through either inflate
 * overload after the layout is inflated. bind finds the avatar first and the name second, and
 * throws at the first one missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ItemSetupManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  private ItemSetupManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the root exactly as passed to bind, so adding it to a container is the caller's
    // job unless attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ItemSetupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setup_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupManagerBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      RImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      // Reached only after iv_avatar was found; if tv_name is absent, the message names tvName.
      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSetupManagerBinding((RelativeLayout) rootView, ivAvatar, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
