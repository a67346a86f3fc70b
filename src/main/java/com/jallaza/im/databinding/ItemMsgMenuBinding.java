/*
 * Gives typed access to the item_msg_menu layout: a LinearLayout root holding a LinearLayout
 * content container, an ImageView icon and a TextView name. Creation runs either inflate then
 * bind, or bind alone on an existing view. bind is where every child is checked, so no field of a
 * returned instance is null.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMsgMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuName;

  private ItemMsgMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuContent,
      @NonNull ImageView menuIcon, @NonNull TextView menuName) {
    this.rootView = rootView;
    this.menuContent = menuContent;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached with no parent; the caller adds getRoot to a container later
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgMenuBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "menuContent";
      // findViewById searches the given view and its descendants, so the match may be at any depth
      // under the root.
      LinearLayout menuContent = rootView.findViewById(R.id.menu_content);
      if (menuContent == null) {
        break missingId;
      }

      missingId = "menuIcon";
      ImageView menuIcon = rootView.findViewById(R.id.menu_icon);
      if (menuIcon == null) {
        break missingId;
      }

      missingId = "menuName";
      TextView menuName = rootView.findViewById(R.id.menu_name);
      if (menuName == null) {
        break missingId;
      }

      // The root itself is cast here, separately from menuContent, which is a LinearLayout looked
      // up by its own id.
      return new ItemMsgMenuBinding((LinearLayout) rootView, menuContent, menuIcon, menuName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
