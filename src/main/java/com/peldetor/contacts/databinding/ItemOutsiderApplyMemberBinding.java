/*
 * Holds typed references to the eight required child views of the item_outsider_apply_member
 * layout, whose root must be a RelativeLayout. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing view to bind, and both paths end in bind. bind looks
 * up every view by ID in a fixed order and returns a binding only when all eight are found;
 * otherwise it throws. All fields are final, so a binding keeps the views that were present when
 * it was built.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;

public final class ItemOutsiderApplyMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flState;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final LinearLayout llApplyDetail;

  @NonNull
  public final TextView tvCorp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RTextView tvPass;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvState;

  private ItemOutsiderApplyMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flState, @NonNull RImageView ivAvatar,
      @NonNull LinearLayout llApplyDetail, @NonNull TextView tvCorp, @NonNull TextView tvName,
      @NonNull RTextView tvPass, @NonNull TextView tvRemark, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.flState = flState;
    this.ivAvatar = ivAvatar;
    this.llApplyDetail = llApplyDetail;
    this.tvCorp = tvCorp;
    this.tvName = tvName;
    this.tvPass = tvPass;
    this.tvRemark = tvRemark;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ItemOutsiderApplyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutsiderApplyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the returned view is always the layout root, which
    // bind depends on.
    View root = inflater.inflate(R.layout.item_outsider_apply_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutsiderApplyMemberBinding bind(@NonNull View rootView) {
    // Each lookup first records the name of the view it needs, so a failed lookup can report it.
    String missingId;
    // Lookups run in field order and stop at the first miss, so only one name is ever reported: if
    // both tvCorp and tvName are absent, the message names tvCorp.
    missingId: {
      missingId = "flState";
      FrameLayout flState = rootView.findViewById(R.id.fl_state);
      if (flState == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      RImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "llApplyDetail";
      LinearLayout llApplyDetail = rootView.findViewById(R.id.ll_apply_detail);
      if (llApplyDetail == null) {
        break missingId;
      }

      missingId = "tvCorp";
      TextView tvCorp = rootView.findViewById(R.id.tv_corp);
      if (tvCorp == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvPass";
      RTextView tvPass = rootView.findViewById(R.id.tv_pass);
      if (tvPass == null) {
        break missingId;
      }

      missingId = "tvRemark";
      TextView tvRemark = rootView.findViewById(R.id.tv_remark);
      if (tvRemark == null) {
        break missingId;
      }

      missingId = "tvState";
      TextView tvState = rootView.findViewById(R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException when given a view that
      // is not a RelativeLayout, even when every child is found.
      return new ItemOutsiderApplyMemberBinding((RelativeLayout) rootView, flState, ivAvatar,
          llApplyDetail, tvCorp, tvName, tvPass, tvRemark, tvState);
    }
    // Only a failed lookup gets here; with missingId "tvPass" the message reads "Missing required
    // view with ID: tvPass".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
