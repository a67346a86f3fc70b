/*
 * Binds item_create_user_layout, a ConstraintLayout root holding one RImageView found under
 * schedule_user_avatar. Both inflate overloads lead into bind, which performs the single lookup
 * and either builds the instance or throws.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RImageView;
import com.peldetor.calendar.R;

public final class ItemCreateUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RImageView scheduleUserAvatar;

  private ItemCreateUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RImageView scheduleUserAvatar) {
    this.rootView = rootView;
    this.scheduleUserAvatar = scheduleUserAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that this returns the inflated root, not the parent.
    // Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_create_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateUserLayoutBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    missingId: {
      // With a single lookup, this is the only name the exception below can report, as in "Missing
      // required view with ID: scheduleUserAvatar".
      missingId = "scheduleUserAvatar";
      RImageView scheduleUserAvatar = rootView.findViewById(R.id.schedule_user_avatar);
      if (scheduleUserAvatar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the root given to bind is
      // another type.
      return new ItemCreateUserLayoutBinding((ConstraintLayout) rootView, scheduleUserAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
