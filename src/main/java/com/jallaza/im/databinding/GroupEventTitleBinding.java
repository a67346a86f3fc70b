/*
 * Binds the group_event_title layout, whose RelativeLayout root must contain an EditText with id
 * group_name. inflate feeds the created root to bind, which throws NullPointerException naming
 * groupName when that view is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText groupName;

  private GroupEventTitleBinding(@NonNull RelativeLayout rootView, @NonNull EditText groupName) {
    this.rootView = rootView;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attachment is done separately, so the returned
    // root is the layout's own view, not the parent.
    View root = inflater.inflate(R.layout.group_event_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "groupName";
      EditText groupName = rootView.findViewById(R.id.group_name);
      if (groupName == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a RelativeLayout. Any other root type raises
      // ClassCastException even though the lookup succeeded.
      return new GroupEventTitleBinding((RelativeLayout) rootView, groupName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
