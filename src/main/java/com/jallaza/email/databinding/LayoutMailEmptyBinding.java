/*
 * Binds a small "no mail" layout of an image and a text inside a LinearLayout, all under a
 * LinearLayout root, to typed final fields. Callers either inflate it through one of the two
 * inflate methods or bind an existing view. Both paths go through bind, which checks all three
 * children before creating the instance.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class LayoutMailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noMail;

  @NonNull
  public final ImageView noMailIv;

  @NonNull
  public final TextView noMailTv;

  private LayoutMailEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noMail,
      @NonNull ImageView noMailIv, @NonNull TextView noMailTv) {
    this.rootView = rootView;
    this.noMail = noMail;
    this.noMailIv = noMailIv;
    this.noMailTv = noMailTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so its layout params come from whatever container adds it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; it is added to by hand when attachToParent is
    // true, so it must not be null then.
    View root = inflater.inflate(R.layout.layout_mail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailEmptyBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // findViewById also matches rootView itself. If the root carried the no_mail id, noMail would
    // be that same object rather than a child.
    missingId: {
      id = R.id.no_mail;
      missingId = "noMail";
      LinearLayout noMail = rootView.findViewById(id);
      if (noMail == null) {
        break missingId;
      }

      id = R.id.no_mail_iv;
      missingId = "noMailIv";
      ImageView noMailIv = rootView.findViewById(id);
      if (noMailIv == null) {
        break missingId;
      }

      id = R.id.no_mail_tv;
      missingId = "noMailTv";
      TextView noMailTv = rootView.findViewById(id);
      if (noMailTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException.
      return new LayoutMailEmptyBinding((LinearLayout) rootView, noMail, noMailIv, noMailTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
