/*
 * Maps the activity_net_move_space layout, rooted in a ConstraintLayout, to eight typed child
 * views. Inflation through either inflate method ends in bind, which checks each view in field
 * order and only then calls the private constructor, so every public field of an instance is
 * non-null. The first view that cannot be found stops binding with a NullPointerException carrying
 * its camelCase name.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityNetMoveSpaceBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, so callers need no cast to use it as one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refereshLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final View topBar;

  @NonNull
  public final RTextView tvMoveOrSave;

  @NonNull
  public final RTextView tvNewFolder;

  private ActivityNetMoveSpaceBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refereshLayout, @NonNull StateView stateView,
      @NonNull View topBar, @NonNull RTextView tvMoveOrSave, @NonNull RTextView tvNewFolder) {
    this.rootView = rootView;
    this.line = line;
    this.llBottom = llBottom;
    this.recyclerView = recyclerView;
    this.refereshLayout = refereshLayout;
    this.stateView = stateView;
    this.topBar = topBar;
    this.tvMoveOrSave = tvMoveOrSave;
    this.tvNewFolder = tvNewFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetMoveSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no container layout parameters for the root and
    // attaches nothing; placing the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetMoveSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent produce matching layout parameters while the
    // returned view stays the layout root; attachToParent true with a null parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(R.layout.activity_net_move_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetMoveSpaceBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step sets id and missingId before the lookup, so a break out of this block carries the
    // name of the missing view; for example, a layout lacking both tvMoveOrSave and tvNewFolder
    // reports tvMoveOrSave, because it is checked first.
    missingId: {
      id = R.id.line;
      missingId = "line";
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llBottom;
      missingId = "llBottom";
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refereshLayout;
      missingId = "refereshLayout";
      SmartRefreshLayout refereshLayout = rootView.findViewById(id);
      if (refereshLayout == null) {
        break missingId;
      }

      id = R.id.stateView;
      missingId = "stateView";
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      missingId = "topBar";
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvMoveOrSave;
      missingId = "tvMoveOrSave";
      RTextView tvMoveOrSave = rootView.findViewById(id);
      if (tvMoveOrSave == null) {
        break missingId;
      }

      id = R.id.tvNewFolder;
      missingId = "tvNewFolder";
      RTextView tvNewFolder = rootView.findViewById(id);
      if (tvNewFolder == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ActivityNetMoveSpaceBinding((ConstraintLayout) rootView, line, llBottom,
          recyclerView, refereshLayout, stateView, topBar, tvMoveOrSave, tvNewFolder);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
