/*
 * Binds item_mark_base, a RelativeLayout with two TextViews, markName and markTime. bind finds
 * both by ID and throws a NullPointerException naming the first one missing. Both inflate
 * overloads end in bind, so every returned binding holds both views.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView markName;

  @NonNull
  public final TextView markTime;

  private ItemMarkBaseBinding(@NonNull RelativeLayout rootView, @NonNull TextView markName,
      @NonNull TextView markTime) {
    this.rootView = rootView;
    this.markName = markName;
    this.markTime = markTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and its layout attributes do not become
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is what bind receives; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_mark_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkBaseBinding bind(@NonNull View rootView) {
    // The IDs here are camel-case in the layout, unlike the underscore IDs of the sibling
    // bindings; the lookup works the same way.
    TextView markName = rootView.findViewById(R.id.markName);
    if (markName == null) {
      String missingId = "markName";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView markTime = rootView.findViewById(R.id.markTime);
    if (markTime == null) {
      String missingId = "markTime";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs a RelativeLayout root, or it throws ClassCastException.
    return new ItemMarkBaseBinding((RelativeLayout) rootView, markName, markTime);
  }
}
