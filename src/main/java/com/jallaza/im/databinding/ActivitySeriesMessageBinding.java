/*
 * Binds the series message screen, whose LinearLayout root holds a single RecyclerView child named
 * list. bind returns a binding when that child exists and otherwise throws NullPointerException
 * naming list. inflate builds the layout first and attaches it to a parent only on request.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivitySeriesMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  private ActivitySeriesMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the layout root because attachToRoot is false; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_series_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesMessageBinding bind(@NonNull View rootView) {
    // Binding name of the first required view that is not found
    String missingId;
    // With one required view, a failure always produces the message "Missing required view with
    // ID: list".
    missing: {
      missingId = "list";
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missing;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySeriesMessageBinding((LinearLayout) rootView, list);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
