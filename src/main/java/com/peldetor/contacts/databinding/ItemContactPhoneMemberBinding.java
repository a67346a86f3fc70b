/*
 * Binds the item_contact_phone_member layout, whose root is a ConstraintLayout, to five child
 * fields: an avatar image, two RTextViews for add and check, and TextViews for corp and name. The
 * inflate overloads build the view tree and pass it to bind. bind resolves every child before the
 * constructor runs, so all five fields are set and never null once an instance exists.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;

public final class ItemContactPhoneMemberBinding implements ViewBinding {
  /**
   * Root view of the row; getRoot returns it typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhotoAvatar;

  @NonNull
  public final RTextView tvPhoneAdd;

  @NonNull
  public final RTextView tvPhoneCheck;

  @NonNull
  public final TextView tvPhoneCorp;

  @NonNull
  public final TextView tvPhoneName;

  private ItemContactPhoneMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhotoAvatar, @NonNull RTextView tvPhoneAdd,
      @NonNull RTextView tvPhoneCheck, @NonNull TextView tvPhoneCorp,
      @NonNull TextView tvPhoneName) {
    this.rootView = rootView;
    this.ivPhotoAvatar = ivPhotoAvatar;
    this.tvPhoneAdd = tvPhoneAdd;
    this.tvPhoneCheck = tvPhoneCheck;
    this.tvPhoneCorp = tvPhoneCorp;
    this.tvPhoneName = tvPhoneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactPhoneMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactPhoneMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies layout
    // params. addView below then attaches the row, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_phone_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactPhoneMemberBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // Lookups run in field order. If both tv_phone_add and tv_phone_name are absent, the message
      // names tvPhoneAdd, the first one hit.
      missingId = "ivPhotoAvatar";
      ImageView ivPhotoAvatar = rootView.findViewById(R.id.iv_photo_avatar);
      if (ivPhotoAvatar == null) {
        break missingId;
      }

      missingId = "tvPhoneAdd";
      RTextView tvPhoneAdd = rootView.findViewById(R.id.tv_phone_add);
      if (tvPhoneAdd == null) {
        break missingId;
      }

      missingId = "tvPhoneCheck";
      RTextView tvPhoneCheck = rootView.findViewById(R.id.tv_phone_check);
      if (tvPhoneCheck == null) {
        break missingId;
      }

      missingId = "tvPhoneCorp";
      TextView tvPhoneCorp = rootView.findViewById(R.id.tv_phone_corp);
      if (tvPhoneCorp == null) {
        break missingId;
      }

      missingId = "tvPhoneName";
      TextView tvPhoneName = rootView.findViewById(R.id.tv_phone_name);
      if (tvPhoneName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type makes this
      // throw ClassCastException rather than the NullPointerException below.
      return new ItemContactPhoneMemberBinding((ConstraintLayout) rootView, ivPhotoAvatar,
          tvPhoneAdd, tvPhoneCheck, tvPhoneCorp, tvPhoneName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
