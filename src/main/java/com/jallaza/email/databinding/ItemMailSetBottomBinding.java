/*
 * Wraps a view built from the item_mail_set_bottom layout, with a RelativeLayout root and a single
 * TextView child exposed as a field. Both inflate overloads end in bind, which returns a binding
 * only when that one ID resolves.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemMailSetBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAddEmail;

  private ItemMailSetBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAddEmail) {
    this.rootView = rootView;
    this.tvAddEmail = tvAddEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMailSetBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMailSetBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The view is added through addView only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.item_mail_set_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMailSetBottomBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.tv_add_email;
      missingName = "tvAddEmail";
      // The search covers rootView and everything under it, including rootView itself.
      TextView tvAddEmail = rootView.findViewById(id);
      if (tvAddEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout.
      return new ItemMailSetBottomBinding((RelativeLayout) rootView, tvAddEmail);
    }
    // With a single lookup, this message can only end in tvAddEmail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
