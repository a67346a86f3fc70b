/*
 * Wraps the item_schedule_set_content layout: a ConstraintLayout root with a divider view, a
 * selection image inside a RelativeLayout, and a name text. Callers either inflate through one of
 * the overloads or bind an existing view. bind finds all four children and fails on the first one
 * that is absent, so a returned holder has every field set.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemScheduleSetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDiver;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only way to obtain a holder is through bind, which has already checked every
   * argument.
   */
  private ItemScheduleSetContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDiver, @NonNull ImageView ivSelect, @NonNull RelativeLayout rlSelect,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bottomDiver = bottomDiver;
    this.ivSelect = ivSelect;
    this.rlSelect = rlSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleSetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleSetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the root itself, which bind needs; the optional attach
    // follows by hand.
    View root = inflater.inflate(R.layout.item_schedule_set_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleSetContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      // bottomDiver is kept as a plain View, so any view type with this id passes the lookup.
      id = R.id.bottom_diver;
      View bottomDiver = rootView.findViewById(id);
      if (bottomDiver == null) {
        missingName = "bottomDiver";
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        missingName = "ivSelect";
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout rlSelect = rootView.findViewById(id);
      if (rlSelect == null) {
        missingName = "rlSelect";
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        missingName = "tvName";
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemScheduleSetContentBinding((ConstraintLayout) rootView, bottomDiver, ivSelect,
          rlSelect, tvName);
    }
    // Order decides the name: if ivSelect and tvName are both missing, the message ends in
    // ivSelect.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
