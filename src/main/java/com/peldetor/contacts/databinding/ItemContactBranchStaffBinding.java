/*
 * Holds typed references to the views of the item_contact_branch_staff layout: a RelativeLayout
 * root, an avatar ImageView and a name TextView. Both inflate overloads end in bind. bind looks up
 * each child by id once and passes them to the private constructor, so a binding exists only once
 * every view has been found. Callers then read the public fields instead of searching the tree
 * again.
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

public final class ItemContactBranchStaffBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemStaffAvatar;

  @NonNull
  public final TextView itemStaffName;

  private ItemContactBranchStaffBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemStaffAvatar, @NonNull TextView itemStaffName) {
    this.rootView = rootView;
    this.itemStaffAvatar = itemStaffAvatar;
    this.itemStaffName = itemStaffName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBranchStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBranchStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attachment is
    // always false here and is done by hand below, so a null parent with attachToParent true fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_contact_branch_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBranchStaffBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "itemStaffAvatar";
      ImageView itemStaffAvatar = rootView.findViewById(R.id.item_staff_avatar);
      if (itemStaffAvatar == null) {
        break missingId;
      }

      missingId = "itemStaffName";
      TextView itemStaffName = rootView.findViewById(R.id.item_staff_name);
      if (itemStaffName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ItemContactBranchStaffBinding((RelativeLayout) rootView, itemStaffAvatar,
          itemStaffName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
