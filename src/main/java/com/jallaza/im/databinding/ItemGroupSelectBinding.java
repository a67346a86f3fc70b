/*
 * Binds the item_group_select layout, a RelativeLayout containing two ImageViews and a TextView,
 * to public fields. inflate produces the view tree and passes it to bind. bind finds avatar, del
 * and title by ID in that order and throws a NullPointerException naming the first absent one
 * before any instance exists.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemGroupSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView del;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, so all three view arguments have already been checked for null.
   */
  private ItemGroupSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView del, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.del = del;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes do not become LayoutParams and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectBinding bind(@NonNull View rootView) {
    ImageView avatar = rootView.findViewById(R.id.avatar);
    if (avatar == null) {
      String missingId = "avatar";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView del = rootView.findViewById(R.id.del);
    if (del == null) {
      String missingId = "del";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      String missingId = "title";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a RelativeLayout makes this cast throw ClassCastException.
    return new ItemGroupSelectBinding((RelativeLayout) rootView, avatar, del, title);
  }
}
