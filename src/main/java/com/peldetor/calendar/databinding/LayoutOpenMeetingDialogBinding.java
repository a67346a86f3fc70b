/*
 * Wraps the layout_open_meeting_dialog layout, a ConstraintLayout root with a check image and a
 * description text. inflate hands the new root to bind, which finds both children and builds the
 * holder only when neither is missing.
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

public final class LayoutOpenMeetingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDes;

  /**
   * Private; bind is the only caller, and calls it only after both lookups succeed.
   */
  private LayoutOpenMeetingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenMeetingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenMeetingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root, not the parent; addView below
    // attaches it on request.
    View root = inflater.inflate(R.layout.layout_open_meeting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenMeetingDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      id = R.id.iv_check;
      // If iv_check is absent, bind stops here and tv_des is never looked up.
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        missingName = "ivCheck";
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        missingName = "tvDes";
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new LayoutOpenMeetingDialogBinding((ConstraintLayout) rootView, ivCheck, tvDes);
    }
    // The message carries the field name, for example "Missing required view with ID: tvDes".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
