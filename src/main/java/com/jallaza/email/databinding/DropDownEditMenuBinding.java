/*
 * Binds the drop_down_edit_menu layout, rooted in a LinearLayout, to three required views: the
 * TextViews editLeft and editRight and the LinearLayout editMenu. inflate creates the root
 * detached, optionally adds it to parent, and calls bind. bind checks edit_left, edit_menu and
 * edit_right in that order and throws a NullPointerException naming the first one that is absent.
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

public final class DropDownEditMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editLeft;

  @NonNull
  public final LinearLayout editMenu;

  @NonNull
  public final TextView editRight;

  private DropDownEditMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView editLeft,
      @NonNull LinearLayout editMenu, @NonNull TextView editRight) {
    this.rootView = rootView;
    this.editLeft = editLeft;
    this.editMenu = editMenu;
    this.editRight = editRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is the layout root even when
    // parent is non-null.
    View root = inflater.inflate(R.layout.drop_down_edit_menu, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownEditMenuBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    missingId: {
      id = R.id.edit_left;
      missingName = "editLeft";
      TextView editLeft = rootView.findViewById(id);
      if (editLeft == null) {
        break missingId;
      }

      id = R.id.edit_menu;
      missingName = "editMenu";
      // findViewById also matches rootView itself, so if the root carries edit_menu, this field
      // refers to the same LinearLayout that getRoot returns.
      LinearLayout editMenu = rootView.findViewById(id);
      if (editMenu == null) {
        break missingId;
      }

      id = R.id.edit_right;
      missingName = "editRight";
      TextView editRight = rootView.findViewById(id);
      if (editRight == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DropDownEditMenuBinding((LinearLayout) rootView, editLeft, editMenu, editRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
