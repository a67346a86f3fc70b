/*
 * Binds workbench_custom_edit_item, a ConstraintLayout root with a RecyclerView, a title TextView
 * and an RLinearLayout, to typed fields. inflate builds the tree and passes its root to bind. bind
 * looks up the three children in order and throws, naming the first absent one. The IDs and field
 * types match WorkbenchCustomItemBinding; only the inflated layout resource differs.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RLinearLayout;

public final class WorkbenchCustomEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextView customAppTitle;

  @NonNull
  public final RLinearLayout llEmpty;

  /**
   * Private; only bind creates instances, after all three lookups succeed.
   */
  private WorkbenchCustomEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appList, @NonNull TextView customAppTitle,
      @NonNull RLinearLayout llEmpty) {
    this.rootView = rootView;
    this.appList = appList;
    this.customAppTitle = customAppTitle;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchCustomEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchCustomEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root. A parent only shapes the root's layout params,
    // and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.workbench_custom_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchCustomEditItemBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // A break jumps to the throw, carrying the field whose lookup returned null.
    missingId: {
      missingId = "appList";
      RecyclerView appList = (RecyclerView) rootView.findViewById(R.id.app_list);
      if (appList == null) {
        break missingId;
      }

      missingId = "customAppTitle";
      TextView customAppTitle = (TextView) rootView.findViewById(R.id.custom_app_title);
      if (customAppTitle == null) {
        break missingId;
      }

      missingId = "llEmpty";
      // Throws ClassCastException if the view under ll_empty is not an RLinearLayout.
      RLinearLayout llEmpty = (RLinearLayout) rootView.findViewById(R.id.ll_empty);
      if (llEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WorkbenchCustomEditItemBinding((ConstraintLayout) rootView, appList, customAppTitle,
          llEmpty);
    }
    // For example, with app_list present but custom_app_title and ll_empty missing, the message
    // ends in customAppTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
