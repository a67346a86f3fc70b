/*
 * Binds the drawer_indictor layout, a RelativeLayout whose single required child is the TextView
 * tvIndictor. The inflate overloads funnel into bind, which either returns a binding holding both
 * views or, when tv_indictor is absent, throws a NullPointerException naming tvIndictor.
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

public final class DrawerIndictorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvIndictor;

  /**
   * Private; bind is its only caller.
   */
  private DrawerIndictorBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvIndictor) {
    this.rootView = rootView;
    this.tvIndictor = tvIndictor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerIndictorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerIndictorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.drawer_indictor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerIndictorBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    missingId: {
      id = R.id.tv_indictor;
      missingName = "tvIndictor";
      TextView tvIndictor = rootView.findViewById(id);
      if (tvIndictor == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even after the tv_indictor
      // lookup has succeeded.
      return new DrawerIndictorBinding((RelativeLayout) rootView, tvIndictor);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
