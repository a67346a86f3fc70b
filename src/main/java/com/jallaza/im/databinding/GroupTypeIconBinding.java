/*
 * Wraps the group_type_icon layout, whose root is an RTextView, exposing one RTextView found by
 * the group_icon_tv id. inflate builds the layout, and bind checks for that view, throwing
 * NullPointerException naming groupIconTv if it is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class GroupTypeIconBinding implements ViewBinding {
  @NonNull
  private final RTextView rootView;

  @NonNull
  public final RTextView groupIconTv;

  private GroupTypeIconBinding(@NonNull RTextView rootView, @NonNull RTextView groupIconTv) {
    this.rootView = rootView;
    this.groupIconTv = groupIconTv;
  }

  @Override
  @NonNull
  public RTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTypeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTypeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_type_icon, parent, false);
    // A true attachToParent with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTypeIconBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "groupIconTv";
      // findViewById also tests the view it is called on. When the root itself has the
      // group_icon_tv id, groupIconTv and rootView are the same object.
      RTextView groupIconTv = rootView.findViewById(R.id.group_icon_tv);
      if (groupIconTv == null) {
        break missingId;
      }

      return new GroupTypeIconBinding((RTextView) rootView, groupIconTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
