/*
 * Wraps the folat_button layout, whose LinearLayout root holds an ImageView icon and a TextView
 * tip. Either inflate overload ends in bind, which resolves both children and returns an object
 * whose fields never change, or throws naming the first one it could not find.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class FolatButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tip;

  private FolatButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.icon = icon;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolatButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout parameters and added only when
    // attachToParent is true; a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.folat_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolatButtonBinding bind(@NonNull View rootView) {
    String idName;
    missingId: {
      // idName is set before each lookup so the exception below reports the first ID that failed;
      // if icon and tip are both absent the message ends in "icon".
      idName = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      idName = "tip";
      TextView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      return new FolatButtonBinding((LinearLayout) rootView, icon, tip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
