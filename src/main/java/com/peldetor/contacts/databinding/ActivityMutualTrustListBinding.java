/*
 * Binds the activity_mutual_trust_list layout: a LinearLayout root holding two RecyclerViews, a
 * MultiStateLayout and a plain View. inflate produces the tree and calls bind. bind resolves the
 * ids rv_content, rv_parent, sl_content and tb_branch in that order and throws naming the first
 * one not found, so a returned binding has all four set.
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

public final class ActivityMutualTrustListBinding implements ViewBinding {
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

  private ActivityMutualTrustListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvParent,
      @NonNull MultiStateLayout slContent, @NonNull View tbBranch) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.rvParent = rvParent;
    this.slContent = slContent;
    this.tbBranch = tbBranch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMutualTrustListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMutualTrustListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mutual_trust_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMutualTrustListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // ActivityMutualTrustSelectListBinding looks up the same four ids, so each of the two
      // layouts must keep declaring them for its own bind to succeed.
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
      // A view under sl_content of another class fails this cast with ClassCastException rather
      // than with the missing-id exception.
      MultiStateLayout slContent = (MultiStateLayout) rootView.findViewById(R.id.sl_content);
      if (slContent == null) {
        break missingId;
      }

      missingId = "tbBranch";
      View tbBranch = rootView.findViewById(R.id.tb_branch);
      if (tbBranch == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last check, so bind on a tree with a different root
      // type throws ClassCastException even when all four children exist.
      return new ActivityMutualTrustListBinding((LinearLayout) rootView, rvContent, rvParent,
          slContent, tbBranch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
