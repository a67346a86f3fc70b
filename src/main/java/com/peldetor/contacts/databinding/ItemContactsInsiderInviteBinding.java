/*
 * Binds the item_contacts_insider_invite layout, whose root is a LinearLayout, to a share image
 * and a share title. The inflate overloads hand the inflated root to bind, which finds both
 * children or throws, so an instance always carries both references.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;

public final class ItemContactsInsiderInviteBinding implements ViewBinding {
  /**
   * The root type here is LinearLayout, unlike the RelativeLayout roots of the other item
   * bindings, so getRoot and the cast in bind use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareImage;

  @NonNull
  public final TextView tvShareTitle;

  private ItemContactsInsiderInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShareImage, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivShareImage = ivShareImage;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsInsiderInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsInsiderInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent, inflation never attaches; attachment happens only through addView below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contacts_insider_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsInsiderInviteBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivShareImage";
      ImageView ivShareImage = rootView.findViewById(R.id.iv_share_image);
      if (ivShareImage == null) {
        break missingId;
      }

      missingId = "tvShareTitle";
      TextView tvShareTitle = rootView.findViewById(R.id.tv_share_title);
      if (tvShareTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after both
      // lookups succeed.
      return new ItemContactsInsiderInviteBinding((LinearLayout) rootView, ivShareImage,
          tvShareTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
