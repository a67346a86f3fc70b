/*
 * Binds the item_trust_branch layout: a RelativeLayout root with three required children, an
 * RView, an ImageView and a TextView, each exposed as a final field. Inflating and binding both
 * finish in bind, which either finds all three by ID or throws, naming the first one missing.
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

import com.ruffian.library.widget.RView;
import com.peldetor.contacts.R;

public final class ItemTrustBranchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RView cvRedPoint;

  @NonNull
  public final ImageView itemOrgGo;

  @NonNull
  public final TextView itemOrgTitle;

  private ItemTrustBranchBinding(@NonNull RelativeLayout rootView, @NonNull RView cvRedPoint,
      @NonNull ImageView itemOrgGo, @NonNull TextView itemOrgTitle) {
    this.rootView = rootView;
    this.cvRedPoint = cvRedPoint;
    this.itemOrgGo = itemOrgGo;
    this.itemOrgTitle = itemOrgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrustBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrustBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterward keeps the inflated root as the value handed
    // to bind, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_trust_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrustBranchBinding bind(@NonNull View rootView) {
    // Each lookup first records the name of the view it needs, so a failed lookup can report it.
    String missingId;
    // Order matters only for the error: cvRedPoint is checked first, so a layout lacking both
    // cvRedPoint and itemOrgTitle reports cvRedPoint.
    missingId: {
      missingId = "cvRedPoint";
      RView cvRedPoint = rootView.findViewById(R.id.cv_red_point);
      if (cvRedPoint == null) {
        break missingId;
      }

      missingId = "itemOrgGo";
      ImageView itemOrgGo = rootView.findViewById(R.id.item_org_go);
      if (itemOrgGo == null) {
        break missingId;
      }

      missingId = "itemOrgTitle";
      TextView itemOrgTitle = rootView.findViewById(R.id.item_org_title);
      if (itemOrgTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ItemTrustBranchBinding((RelativeLayout) rootView, cvRedPoint, itemOrgGo,
          itemOrgTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
