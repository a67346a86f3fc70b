/*
 * Binds the group_event_file_selector layout and exposes upload_file, a RelativeLayout inside the
 * RelativeLayout root. inflate builds the tree and passes its root to bind, which validates that
 * one child.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventFileSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout uploadFile;

  private GroupEventFileSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout uploadFile) {
    this.rootView = rootView;
    this.uploadFile = uploadFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventFileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventFileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the new root, which bind needs.
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.group_event_file_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventFileSelectorBinding bind(@NonNull View rootView) {
    // The lookup includes the root itself, so if the root carries upload_file, uploadFile is the
    // root. A null result throws a NullPointerException naming uploadFile.
    RelativeLayout uploadFile = (RelativeLayout) rootView.findViewById(R.id.upload_file);
    if (uploadFile == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("uploadFile"));
    }

    return new GroupEventFileSelectorBinding((RelativeLayout) rootView, uploadFile);
  }
}
