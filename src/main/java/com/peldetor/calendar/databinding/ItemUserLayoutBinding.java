/*
 * Wraps the item_user_layout layout, exposing its ConstraintLayout root, an avatar ImageView and a
 * user-name TextView. The inflate overloads inflate the layout and then call bind, which resolves
 * both children and throws on the first one missing.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scheduleUserAvatar;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; only bind builds a holder, and only after every child lookup has succeeded.
   */
  private ItemUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scheduleUserAvatar, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.scheduleUserAvatar = scheduleUserAvatar;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root rather than the parent, which bind
    // relies on.
    View root = inflater.inflate(R.layout.item_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      // Each id is searched through the whole hierarchy under rootView, so the avatar can sit at
      // any depth.
      id = R.id.schedule_user_avatar;
      ImageView scheduleUserAvatar = rootView.findViewById(id);
      if (scheduleUserAvatar == null) {
        missingName = "scheduleUserAvatar";
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        missingName = "tvUserName";
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout.
      return new ItemUserLayoutBinding((ConstraintLayout) rootView, scheduleUserAvatar, tvUserName);
    }
    // For example, an inflated view lacking tv_user_name ends here with a message naming
    // tvUserName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
