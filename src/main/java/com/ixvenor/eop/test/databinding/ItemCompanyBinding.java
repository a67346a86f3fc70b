/*
 * Holds direct references to the name TextView and select ImageView of the item_company layout,
 * whose root is a ConstraintLayout. inflate builds the view tree and passes it to bind. bind looks
 * up each view by id and throws a NullPointerException naming the first one missing.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class ItemCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView select;

  private ItemCompanyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.name = name;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters. With attachToParent true, the root
   * is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        missingId = "name";
        break missing;
      }

      ImageView select = rootView.findViewById(R.id.select);
      if (select == null) {
        missingId = "select";
        break missing;
      }

      return new ItemCompanyBinding((ConstraintLayout) rootView, name, select);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
