/*
 * Wraps the item_schedule_set_detail layout: a ConstraintLayout root with two dividers, a member
 * icon drawn by RImageView, and two member text views. Both inflate overloads inflate the layout
 * and then call bind. bind resolves the five children in field order and builds the holder only
 * when all of them are present. LayoutScheduleSetHeadViewBinding calls this bind on one of its own
 * child views, so the same checks run there.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RImageView;
import com.peldetor.calendar.R;

public final class ItemScheduleSetDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDiver;

  @NonNull
  public final View bottomDiverLong;

  @NonNull
  public final RImageView ivMemberIcon;

  @NonNull
  public final TextView tvMemberAuth;

  @NonNull
  public final TextView tvMemberName;

  /**
   * Private; every argument reaching it has passed a null check in bind.
   */
  private ItemScheduleSetDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDiver, @NonNull View bottomDiverLong, @NonNull RImageView ivMemberIcon,
      @NonNull TextView tvMemberAuth, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.bottomDiver = bottomDiver;
    this.bottomDiverLong = bottomDiverLong;
    this.ivMemberIcon = ivMemberIcon;
    this.tvMemberAuth = tvMemberAuth;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleSetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleSetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns this layout's root instead of the parent, so bind gets
    // the right view.
    View root = inflater.inflate(R.layout.item_schedule_set_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleSetDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      id = R.id.bottom_diver;
      View bottomDiver = rootView.findViewById(id);
      if (bottomDiver == null) {
        missingName = "bottomDiver";
        break missingId;
      }

      // bottomDiver and bottomDiverLong are separate ids, and both must exist for bind to succeed.
      id = R.id.bottom_diver_long;
      View bottomDiverLong = rootView.findViewById(id);
      if (bottomDiverLong == null) {
        missingName = "bottomDiverLong";
        break missingId;
      }

      id = R.id.iv_member_icon;
      // The lookup is typed by assignment, so a view with this id that is not an RImageView throws
      // ClassCastException rather than the missing-view error.
      RImageView ivMemberIcon = rootView.findViewById(id);
      if (ivMemberIcon == null) {
        missingName = "ivMemberIcon";
        break missingId;
      }

      id = R.id.tv_member_auth;
      TextView tvMemberAuth = rootView.findViewById(id);
      if (tvMemberAuth == null) {
        missingName = "tvMemberAuth";
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = rootView.findViewById(id);
      if (tvMemberName == null) {
        missingName = "tvMemberName";
        break missingId;
      }

      return new ItemScheduleSetDetailBinding((ConstraintLayout) rootView, bottomDiver,
          bottomDiverLong, ivMemberIcon, tvMemberAuth, tvMemberName);
    }
    // Reached only after a break; for example, with only tvMemberAuth absent the message reads
    // "Missing required view with ID: tvMemberAuth".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
