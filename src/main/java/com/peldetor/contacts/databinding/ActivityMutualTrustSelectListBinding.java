/*
 * Gives typed access to the views of activity_mutual_trust_select_list, whose LinearLayout root
 * holds the same four children as the mutual-trust list layout plus a trust_count view. inflate
 * builds the tree and calls bind. bind finds rv_content, rv_parent, sl_content, tb_branch and
 * trust_count in that order and stops at the first one missing. Callers therefore receive either a
 * fully populated binding or a NullPointerException naming the absent field.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;

public final class ActivityMutualTrustSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvParent;

  @NonNull
  public final MultiStateLayout slContent;

  @NonNull
  public final View tbBranch;

  /**
   * Held as plain View, like tbBranch, so any widget class under trust_count is accepted.
   */
  @NonNull
  public final View trustCount;

  private ActivityMutualTrustSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvParent,
      @NonNull MultiStateLayout slContent, @NonNull View tbBranch, @NonNull View trustCount) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.rvParent = rvParent;
    this.slContent = slContent;
    this.tbBranch = tbBranch;
    this.trustCount = trustCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMutualTrustSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMutualTrustSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; parent, when given, only supplies layout parameters until the
    // addView below.
    View root = inflater.inflate(R.layout.activity_mutual_trust_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMutualTrustSelectListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "rvContent";
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(R.id.rv_content);
      if (rvContent == null) {
        break missingId;
      }

      missingId = "rvParent";
      RecyclerView rvParent = (RecyclerView) rootView.findViewById(R.id.rv_parent);
      if (rvParent == null) {
        break missingId;
      }

      missingId = "slContent";
      MultiStateLayout slContent = (MultiStateLayout) rootView.findViewById(R.id.sl_content);
      if (slContent == null) {
        break missingId;
      }

      missingId = "tbBranch";
      View tbBranch = rootView.findViewById(R.id.tb_branch);
      if (tbBranch == null) {
        break missingId;
      }

      // trust_count is checked last, so a layout that lacks both it and an earlier id reports the
      // earlier one.
      missingId = "trustCount";
      View trustCount = rootView.findViewById(R.id.trust_count);
      if (trustCount == null) {
        break missingId;
      }

      return new ActivityMutualTrustSelectListBinding((LinearLayout) rootView, rvContent, rvParent,
          slContent, tbBranch, trustCount);
    }
    // Thrown only after a break; for a missing trust_count the text is "Missing required view with
    // ID: trustCount".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
