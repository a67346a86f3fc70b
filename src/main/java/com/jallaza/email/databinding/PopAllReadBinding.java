/*
 * Binds the pop_all_read layout, whose root is an RLinearLayout, exposing a second RLinearLayout
 * under dialog_view plus the TextViews tv1 and tv2. Instances come only from bind, reached
 * directly or through either inflate overload, and bind checks the three ids in order before
 * constructing.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RLinearLayout;

public final class PopAllReadBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final RLinearLayout dialogView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private PopAllReadBinding(@NonNull RLinearLayout rootView, @NonNull RLinearLayout dialogView,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAllReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAllReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_all_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAllReadBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // findViewById also matches the view it is called on, so if the root carries dialog_view,
      // dialogView and the root are the same object; a view of another type under this id fails
      // with ClassCastException at this assignment.
      RLinearLayout dialogView = rootView.findViewById(R.id.dialog_view);
      if (dialogView == null) {
        missingId = "dialogView";
        break missingId;
      }
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        missingId = "tv1";
        break missingId;
      }
      TextView tv2 = rootView.findViewById(R.id.tv2);
      if (tv2 == null) {
        missingId = "tv2";
        break missingId;
      }
      return new PopAllReadBinding((RLinearLayout) rootView, dialogView, tv1, tv2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
