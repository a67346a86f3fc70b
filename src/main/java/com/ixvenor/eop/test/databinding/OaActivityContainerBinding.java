/*
 * Binds oa_activity_container, a LinearLayout root holding a RecyclerView, a StateView and a
 * topbar view, to typed fields. inflate creates the tree and passes its root to bind. bind finds
 * the three children in field order and throws, naming the first absent one. topbar is held as a
 * plain View, so any widget type under that ID is accepted.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.peldetor.common.widget.StateView;

public final class OaActivityContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewCompany;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final View topbar;

  /**
   * Private; reached only from bind once all three lookups have returned non-null views.
   */
  private OaActivityContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewCompany, @NonNull StateView stateView,
      @NonNull View topbar) {
    this.rootView = rootView;
    this.recyclerviewCompany = recyclerviewCompany;
    this.stateView = stateView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OaActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OaActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root. A given parent only supplies
    // layout params before the optional addView, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.oa_activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OaActivityContainerBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // Each break jumps to the throw, with missingId naming the lookup that returned null.
    missingId: {
      missingId = "recyclerviewCompany";
      // The cast fails with ClassCastException if the view under this ID is not a RecyclerView.
      RecyclerView recyclerviewCompany =
          (RecyclerView) rootView.findViewById(R.id.recyclerview_company);
      if (recyclerviewCompany == null) {
        break missingId;
      }

      missingId = "stateView";
      StateView stateView = (StateView) rootView.findViewById(R.id.state_view);
      if (stateView == null) {
        break missingId;
      }

      missingId = "topbar";
      // No cast here, so this lookup fails only when the ID is absent.
      View topbar = rootView.findViewById(R.id.topbar);
      if (topbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new OaActivityContainerBinding((LinearLayout) rootView, recyclerviewCompany, stateView,
          topbar);
    }
    // For example, if state_view and topbar are both absent, the message names stateView, because
    // it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
