/*
 * Binds the group manager setup screen: a count label, an add-manager entry and an administrator
 * list under a LinearLayout root. bind resolves the three children by ID in that order and throws
 * NullPointerException naming the first absent one. Otherwise it builds the binding, whose public
 * fields give callers direct access to the children.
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

public final class ActivitySetupGroupManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * Typed as TextView; a view of another class under ll_add_manager makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView llAddManager;

  @NonNull
  public final RecyclerView rvAdministrator;

  private ActivitySetupGroupManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView count, @NonNull TextView llAddManager,
      @NonNull RecyclerView rvAdministrator) {
    this.rootView = rootView;
    this.count = count;
    this.llAddManager = llAddManager;
    this.rvAdministrator = rvAdministrator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup_group_manager, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupGroupManagerBinding bind(@NonNull View rootView) {
    // Binding name of the first required view that is not found
    String missingId;
    // Each name is stored before its lookup, so when only rv_administrator is missing the
    // exception reports rvAdministrator.
    missing: {
      missingId = "count";
      TextView count = rootView.findViewById(R.id.count);
      if (count == null) {
        break missing;
      }

      missingId = "llAddManager";
      TextView llAddManager = rootView.findViewById(R.id.ll_add_manager);
      if (llAddManager == null) {
        break missing;
      }

      missingId = "rvAdministrator";
      RecyclerView rvAdministrator = rootView.findViewById(R.id.rv_administrator);
      if (rvAdministrator == null) {
        break missing;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySetupGroupManagerBinding((LinearLayout) rootView, count, llAddManager,
          rvAdministrator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
