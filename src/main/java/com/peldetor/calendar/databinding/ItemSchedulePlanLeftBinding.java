/*
 * Holds the item_schedule_plan_left layout's LinearLayout root and three child views in final
 * fields, so callers look each one up only once. Both inflate overloads end in bind, the one place
 * the children are found and checked.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemSchedulePlanLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvName;

  private ItemSchedulePlanLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMember,
      @NonNull LinearLayout llUser, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivMember = ivMember;
    this.llUser = llUser;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchedulePlanLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchedulePlanLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the new root rather than the parent; attaching
    // is then done by addView when asked.
    View root = inflater.inflate(R.layout.item_schedule_plan_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchedulePlanLeftBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      id = R.id.iv_member;
      ImageView ivMember = rootView.findViewById(id);
      if (ivMember == null) {
        missingName = "ivMember";
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        missingName = "llUser";
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        missingName = "tvName";
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSchedulePlanLeftBinding((LinearLayout) rootView, ivMember, llUser, tvName);
    }
    // Lookups run in field order, so the first absent view is the one named: with ivMember and
    // tvName both missing, the message ends in ivMember.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
