/*
 * Maps the activity_mutual_trust layout to typed fields: one RecyclerView plus three children
 * exposed only as View, all under a ConstraintLayout root. inflate builds the tree from the layout
 * and delegates to bind. bind fetches each id in turn and throws on the first one that is absent.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;

public final class ActivityMutualTrustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMutualTrustCorps;

  /**
   * searchBar, topBar and trustCount are held as plain View, so callers must cast them to use
   * anything more specific.
   */
  @NonNull
  public final View searchBar;

  @NonNull
  public final View topBar;

  @NonNull
  public final View trustCount;

  private ActivityMutualTrustBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMutualTrustCorps, @NonNull View searchBar, @NonNull View topBar,
      @NonNull View trustCount) {
    this.rootView = rootView;
    this.rvMutualTrustCorps = rvMutualTrustCorps;
    this.searchBar = searchBar;
    this.topBar = topBar;
    this.trustCount = trustCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMutualTrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMutualTrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true it is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mutual_trust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMutualTrustBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "rvMutualTrustCorps";
      RecyclerView rvMutualTrustCorps = (RecyclerView) rootView.findViewById(R.id.rv_mutual_trust_corps);
      if (rvMutualTrustCorps == null) {
        break missingId;
      }

      missingId = "searchBar";
      View searchBar = rootView.findViewById(R.id.search_bar);
      if (searchBar == null) {
        break missingId;
      }

      missingId = "topBar";
      // Here the resource id and the reported field name are both topBar, whereas the other
      // lookups report a camel-case field name for a snake_case id.
      View topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      missingId = "trustCount";
      View trustCount = rootView.findViewById(R.id.trust_count);
      if (trustCount == null) {
        break missingId;
      }

      return new ActivityMutualTrustBinding((ConstraintLayout) rootView, rvMutualTrustCorps,
          searchBar, topBar, trustCount);
    }
    // Because missingId is overwritten before each lookup, the message names only the first absent
    // view; with both search_bar and trust_count missing it reports searchBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
