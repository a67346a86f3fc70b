/*
 * Holds typed references to read_list_item: a RelativeLayout root with an ImageView avatar and a
 * TextView name. bind looks up avatar, then name, and either builds the holder or throws naming
 * the first missing id.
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

public final class ReadListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  private ReadListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the parent's layout params. addView runs only when attachToParent
    // is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.read_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadListItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // findViewById checks the root and then its children; a view of another type at this id
      // throws ClassCastException at the assignment.
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        missingId = "avatar";
        break missingId;
      }
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        missingId = "name";
        break missingId;
      }
      // The root cast requires a RelativeLayout; otherwise it throws ClassCastException.
      return new ReadListItemBinding((RelativeLayout) rootView, avatar, name);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
