/*
 * Binds the item_contacts_branch layout, a RelativeLayout root holding an icon ImageView and a
 * title TextView. inflate builds the tree, bind checks the two ids in order, and the constructor
 * stores the results. A caller therefore gets either a binding with both fields set or an
 * exception naming the missing view.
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

public final class ItemContactsBranchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivContactsIcon;

  @NonNull
  public final TextView tvContactsTitle;

  private ItemContactsBranchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivContactsIcon, @NonNull TextView tvContactsTitle) {
    this.rootView = rootView;
    this.ivContactsIcon = ivContactsIcon;
    this.tvContactsTitle = tvContactsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_branch, parent, false);
    if (attachToParent) {
      // bind below still receives the inflated root, not the parent, so the lookups stay within
      // this item.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsBranchBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivContactsIcon";
      ImageView ivContactsIcon = rootView.findViewById(R.id.iv_contacts_icon);
      if (ivContactsIcon == null) {
        break missingId;
      }

      missingId = "tvContactsTitle";
      TextView tvContactsTitle = rootView.findViewById(R.id.tv_contacts_title);
      if (tvContactsTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; each earlier break jumps past this line to the
      // throw.
      return new ItemContactsBranchBinding((RelativeLayout) rootView, ivContactsIcon,
          tvContactsTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
