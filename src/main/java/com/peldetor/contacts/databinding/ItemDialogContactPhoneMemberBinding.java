/*
 * Binds the item_dialog_contact_phone_member layout, a ConstraintLayout root with a plain View
 * named divide, an avatar image, two RTextViews and two TextViews. It has the same fields as
 * ItemContactPhoneMemberBinding plus divide and follows the same path. inflate builds the tree,
 * bind checks the six ids in order, and the private constructor stores them.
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

public final class ItemDialogContactPhoneMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers get no type-specific methods; only View methods such as
   * visibility apply.
   */
  @NonNull
  public final View divide;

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

  private ItemDialogContactPhoneMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull ImageView ivPhotoAvatar, @NonNull RTextView tvPhoneAdd,
      @NonNull RTextView tvPhoneCheck, @NonNull TextView tvPhoneCorp,
      @NonNull TextView tvPhoneName) {
    this.rootView = rootView;
    this.divide = divide;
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
  public static ItemDialogContactPhoneMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogContactPhoneMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, if requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_contact_phone_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogContactPhoneMemberBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // divide is checked first, so a layout lacking it reports divide even if later ids are also
      // absent. The phone fields then follow the order used in the non-dialog binding.
      missingId = "divide";
      View divide = rootView.findViewById(R.id.divide);
      if (divide == null) {
        break missingId;
      }

      missingId = "ivPhotoAvatar";
      // iv_photo_avatar and the tv_phone ids are the same id names used by
      // ItemContactPhoneMemberBinding; each binding resolves them only inside its own root.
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

      // The six found views are passed in constructor order; a root that is not a ConstraintLayout
      // fails the cast here.
      return new ItemDialogContactPhoneMemberBinding((ConstraintLayout) rootView, divide,
          ivPhotoAvatar, tvPhoneAdd, tvPhoneCheck, tvPhoneCorp, tvPhoneName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
