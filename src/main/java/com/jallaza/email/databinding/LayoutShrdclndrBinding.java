/*
 * Binds a LinearLayout-rooted layout containing an inner LinearLayout and two RFrameLayout views,
 * named allow and reject, to typed final fields. inflate loads the layout and hands it to bind.
 * bind confirms all three views exist before building the binding. The two RFrameLayout fields
 * come from an outside widget library, so this binding depends on that library's class being the
 * one the layout uses.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RFrameLayout;

public final class LayoutShrdclndrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutShrdclndrOp;

  @NonNull
  public final RFrameLayout shrdClndrAllow;

  @NonNull
  public final RFrameLayout shrdClndrReject;

  private LayoutShrdclndrBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutShrdclndrOp, @NonNull RFrameLayout shrdClndrAllow,
      @NonNull RFrameLayout shrdClndrReject) {
    this.rootView = rootView;
    this.layoutShrdclndrOp = layoutShrdclndrOp;
    this.shrdClndrAllow = shrdClndrAllow;
    this.shrdClndrReject = shrdClndrReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShrdclndrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived for the root at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShrdclndrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below instead of by the inflater, and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_shrdclndr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShrdclndrBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in declaration order and stop at the first miss, which the thrown message then
    // names.
    missingId: {
      id = R.id.layout_shrdclndr_op;
      missingId = "layoutShrdclndrOp";
      LinearLayout layoutShrdclndrOp = rootView.findViewById(id);
      if (layoutShrdclndrOp == null) {
        break missingId;
      }

      id = R.id.shrd_clndr_allow;
      missingId = "shrdClndrAllow";
      // The result type of findViewById is inferred from the variable. If the view with this id is
      // a different class, this line throws ClassCastException.
      RFrameLayout shrdClndrAllow = rootView.findViewById(id);
      if (shrdClndrAllow == null) {
        break missingId;
      }

      id = R.id.shrd_clndr_reject;
      missingId = "shrdClndrReject";
      RFrameLayout shrdClndrReject = rootView.findViewById(id);
      if (shrdClndrReject == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top element must be one.
      return new LayoutShrdclndrBinding((LinearLayout) rootView, layoutShrdclndrOp, shrdClndrAllow,
          shrdClndrReject);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
