/*
 * Binds activity_complaint, whose RelativeLayout root holds a RecyclerView list and a top bar
 * view. inflate adds the root to the parent only when attachToParent is true and then calls bind.
 * bind throws NullPointerException naming the first of the two views it can't find.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

/**
 * A view binding for {@link ActivityComplaintBinding activity_complaint.xml}.
 */
public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View topBar;

  private ActivityComplaintBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.list = list;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that it is added exactly once, by the explicit addView.
    // A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view is reported by that name.
    String missingId;
    // list is checked before topBar. If both are missing, the message names "list".
    missingId: {
      missingId = "list";
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      missingId = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityComplaintBinding((RelativeLayout) rootView, list, topBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
