/*
 * Binds item_mark_file, a RelativeLayout whose only required child is an included layout, exposed
 * through a nested ChattingItemFileBinding. bind finds that child by ID and throws a
 * NullPointerException naming markFile if it is absent. It then lets ChattingItemFileBinding.bind
 * check the included views.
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

public final class ItemMarkFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChattingItemFileBinding markFile;

  private ItemMarkFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ChattingItemFileBinding markFile) {
    this.rootView = rootView;
    this.markFile = markFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root; attaching then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_mark_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkFileBinding bind(@NonNull View rootView) {
    View markFile = rootView.findViewById(R.id.mark_file);
    if (markFile == null) {
      String missingId = "markFile";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A missing view inside the included layout makes this nested bind throw, so no
    // ItemMarkFileBinding is created.
    ChattingItemFileBinding binding_markFile = ChattingItemFileBinding.bind(markFile);
    // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
    return new ItemMarkFileBinding((RelativeLayout) rootView, binding_markFile);
  }
}
