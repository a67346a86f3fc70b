/*
 * Binds the item_contact_branch_branch layout, a RelativeLayout root with an ImageView and a
 * TextView, to typed fields. inflate creates the tree and calls bind, which looks up item_org_go
 * and then item_org_title and throws naming the first one missing.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;

public final class ItemContactBranchBranchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemOrgGo;

  @NonNull
  public final TextView itemOrgTitle;

  private ItemContactBranchBranchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemOrgGo, @NonNull TextView itemOrgTitle) {
    this.rootView = rootView;
    this.itemOrgGo = itemOrgGo;
    this.itemOrgTitle = itemOrgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBranchBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container;
    // inflate(inflater, parent, false) supplies them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBranchBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; attachment happens only through the addView below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_branch_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBranchBranchBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "itemOrgGo";
      ImageView itemOrgGo = (ImageView) rootView.findViewById(R.id.item_org_go);
      if (itemOrgGo == null) {
        break missingId;
      }

      missingId = "itemOrgTitle";
      TextView itemOrgTitle = (TextView) rootView.findViewById(R.id.item_org_title);
      if (itemOrgTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different top element causes ClassCastException, even
      // after both children were found.
      return new ItemContactBranchBranchBinding((RelativeLayout) rootView, itemOrgGo, itemOrgTitle);
    }
    // With both ids absent the message names only itemOrgGo, since it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
