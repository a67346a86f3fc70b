/*
 * Holds typed references to layout_forbid_time_choose: a LinearLayout root with a RecyclerView
 * tl_time and a TextView tv_cancel. Inflation passes the new tree to bind. bind resolves both ids
 * in turn and either returns a holder whose fields are all set or throws, naming the first id it
 * could not find.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class LayoutForbidTimeChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tlTime;

  @NonNull
  public final TextView tvCancel;

  private LayoutForbidTimeChooseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tlTime, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tlTime = tlTime;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForbidTimeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForbidTimeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_forbid_time_choose, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForbidTimeChooseBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      RecyclerView tlTime = rootView.findViewById(R.id.tl_time);
      if (tlTime == null) {
        missingId = "tlTime";
        break missingId;
      }
      // Checked after tlTime, so when both are absent the message reads "Missing required view
      // with ID: tlTime".
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }
      return new LayoutForbidTimeChooseBinding((LinearLayout) rootView, tlTime, tvCancel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
