/*
 * Binds the activity_mail_set_detail layout, which has a LinearLayout root, to typed fields for a
 * divider view and two text views. Both inflate methods end in bind, which resolves bottom_diver,
 * tv_unbinding and tv_user_mail in that order. It throws a NullPointerException naming the first
 * absent field.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ActivityMailSetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomDiver;

  @NonNull
  public final TextView tvUnbinding;

  @NonNull
  public final TextView tvUserMail;

  private ActivityMailSetDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomDiver, @NonNull TextView tvUnbinding, @NonNull TextView tvUserMail) {
    this.rootView = rootView;
    this.bottomDiver = bottomDiver;
    this.tvUnbinding = tvUnbinding;
    this.tvUserMail = tvUserMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailSetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailSetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the layout root. It is added to parent separately,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mail_set_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailSetDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "bottomDiver";
      View bottomDiver = rootView.findViewById(R.id.bottom_diver);
      if (bottomDiver == null) {
        break missingId;
      }

      missingId = "tvUnbinding";
      TextView tvUnbinding = rootView.findViewById(R.id.tv_unbinding);
      if (tvUnbinding == null) {
        break missingId;
      }

      missingId = "tvUserMail";
      TextView tvUserMail = rootView.findViewById(R.id.tv_user_mail);
      if (tvUserMail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityMailSetDetailBinding((LinearLayout) rootView, bottomDiver, tvUnbinding,
          tvUserMail);
    }
    // missingId names the field, for example tvUserMail when R.id.tv_user_mail is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
