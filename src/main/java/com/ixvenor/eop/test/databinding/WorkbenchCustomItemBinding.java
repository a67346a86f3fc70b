/*
 * Binds workbench_custom_item, a ConstraintLayout root with a RecyclerView, a title TextView and
 * an RLinearLayout, to typed fields. inflate creates the tree and hands the root to bind. bind
 * checks app_list, custom_app_title and ll_empty in that order and throws, naming the first
 * missing one. Its bind code checks the same IDs and root type as WorkbenchCustomEditItemBinding.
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

public final class WorkbenchCustomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextView customAppTitle;

  @NonNull
  public final RLinearLayout llEmpty;

  /**
   * Private; reached only from bind after every lookup has succeeded.
   */
  private WorkbenchCustomItemBinding(@NonNull ConstraintLayout rootView,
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
  public static WorkbenchCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.workbench_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchCustomItemBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // Any null lookup breaks out to the throw, skipping the constructor.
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

      // The cast fails with ClassCastException if the view under ll_empty is not an RLinearLayout.
      missingId = "llEmpty";
      RLinearLayout llEmpty = (RLinearLayout) rootView.findViewById(R.id.ll_empty);
      if (llEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new WorkbenchCustomItemBinding((ConstraintLayout) rootView, appList, customAppTitle,
          llEmpty);
    }
    // For example, if app_list is missing, the message ends in appList, whatever else is absent,
    // because it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
