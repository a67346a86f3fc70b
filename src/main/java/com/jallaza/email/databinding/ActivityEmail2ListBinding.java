/*
 * Binds the activity_email2_list layout to typed fields for its app bar, toolbar, coordinator,
 * refresh container, mail list and related views. inflate inflates without attaching, optionally
 * adds the result to the given parent, and hands the layout root to bind. bind resolves the nine
 * ids in declaration order and stops at the first absent one with a NullPointerException naming
 * it. Otherwise it builds an instance whose fields all point into that one view tree.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityEmail2ListBinding implements ViewBinding {
  /**
   * The outermost view returned by getRoot. It is kept private and arrives from bind already cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView mailList;

  @NonNull
  public final ImageView nevagation;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView searchShade;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEmail2ListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnEdit, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView mailList, @NonNull ImageView nevagation,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout root,
      @NonNull TextView searchShade, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnEdit = btnEdit;
    this.coordinator = coordinator;
    this.mailList = mailList;
    this.nevagation = nevagation;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.searchShade = searchShade;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmail2ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmail2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root and not the parent, while the parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_email2_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmail2ListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "appBar";
      AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      missingId = "btnEdit";
      ImageView btnEdit = rootView.findViewById(R.id.btn_edit);
      if (btnEdit == null) {
        break missingId;
      }

      missingId = "coordinator";
      CoordinatorLayout coordinator = rootView.findViewById(R.id.coordinator);
      if (coordinator == null) {
        break missingId;
      }

      missingId = "mailList";
      RecyclerView mailList = rootView.findViewById(R.id.mail_list);
      if (mailList == null) {
        break missingId;
      }

      missingId = "nevagation";
      ImageView nevagation = rootView.findViewById(R.id.nevagation);
      if (nevagation == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "root";
      // findViewById also matches the view it is called on, so this can return rootView itself if
      // the outer LinearLayout carries the id root.
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "searchShade";
      TextView searchShade = rootView.findViewById(R.id.search_shade);
      if (searchShade == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityEmail2ListBinding((LinearLayout) rootView, appBar, btnEdit, coordinator,
          mailList, nevagation, refreshLayout, root, searchShade, toolbar);
    }
    // missingId holds the field name from the last assignment before the break, for example
    // searchShade when R.id.search_shade is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
