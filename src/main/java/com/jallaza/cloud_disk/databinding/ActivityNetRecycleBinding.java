/*
 * Connects the activity_net_recycle layout to typed fields for its RecyclerView and StateView
 * under a LinearLayout root. inflate creates the view tree and hands it to bind, which looks both
 * views up by ID. bind throws a NullPointerException naming the first one absent, so a constructed
 * instance never holds a null view.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.peldetor.common.widget.StateView;

public final class ActivityNetRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  private ActivityNetRecycleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so that bind gets the layout root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_net_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRecycleBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // If recyclerView was already missing, this lookup never runs, and the error names
      // recyclerView even when stateView is absent too.
      id = R.id.stateView;
      missingId = "stateView";
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      return new ActivityNetRecycleBinding((LinearLayout) rootView, recyclerView, stateView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
