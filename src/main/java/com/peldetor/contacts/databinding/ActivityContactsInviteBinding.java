/*
 * Binds the activity_contacts_invite layout, a RelativeLayout root with two ImageViews and a plain
 * View. inflate produces the root, and bind resolves the three children by id in order, building
 * the binding only when all are found.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;

public final class ActivityContactsInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivInsider;

  @NonNull
  public final ImageView ivOutsider;

  @NonNull
  public final View tbContacts;

  private ActivityContactsInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivInsider, @NonNull ImageView ivOutsider, @NonNull View tbContacts) {
    this.rootView = rootView;
    this.ivInsider = ivInsider;
    this.ivOutsider = ivOutsider;
    this.tbContacts = tbContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than the parent. The
    // parent, if any, still supplies layout params, and addView does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_contacts_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_insider;
      missingId = "ivInsider";
      ImageView ivInsider = (ImageView) rootView.findViewById(id);
      if (ivInsider == null) {
        break missingId;
      }

      id = R.id.iv_outsider;
      missingId = "ivOutsider";
      ImageView ivOutsider = (ImageView) rootView.findViewById(id);
      if (ivOutsider == null) {
        break missingId;
      }

      id = R.id.tb_contacts;
      missingId = "tbContacts";
      // tbContacts is read as a plain View with no cast, so any view class at tb_contacts
      // satisfies the binding.
      View tbContacts = rootView.findViewById(id);
      if (tbContacts == null) {
        break missingId;
      }

      // Casting the root assumes a RelativeLayout top element.
      return new ActivityContactsInviteBinding((RelativeLayout) rootView, ivInsider, ivOutsider,
          tbContacts);
    }
    // Example: with iv_outsider absent, ivInsider is found, the second lookup breaks out, and the
    // message ends in ivOutsider.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
