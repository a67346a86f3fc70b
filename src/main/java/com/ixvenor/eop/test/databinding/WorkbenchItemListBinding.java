/*
 * Gives typed access to the workbench_item_list layout. Inflate loads it, adds it to a parent if
 * asked, and passes the root to bind, which requires a RecyclerView and a TextView child and
 * throws with the field name of the first one absent.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class WorkbenchItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextView appTitle;

  private WorkbenchItemListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView appList,
      @NonNull TextView appTitle) {
    this.rootView = rootView;
    this.appList = appList;
    this.appTitle = appTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that both addView and bind
    // need.
    View root = inflater.inflate(R.layout.workbench_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemListBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    missingId: {
      missingId = "appList";
      // Looked up before the title, so when both are absent the message names appList.
      RecyclerView appList = (RecyclerView) rootView.findViewById(R.id.app_list);
      if (appList == null) {
        break missingId;
      }

      missingId = "appTitle";
      TextView appTitle = (TextView) rootView.findViewById(R.id.app_title);
      if (appTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw.
      return new WorkbenchItemListBinding((LinearLayout) rootView, appList, appTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
