/*
 * Collects the views of the activity_expression_manager layout under a RelativeLayout root: a
 * RecyclerView, delete and moveForward RTextViews, and a RelativeLayout named opPanel. bind
 * resolves them in that order. It either returns a fully populated binding or throws a
 * NullPointerException naming the first missing view. Both inflate overloads end in bind.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class ActivityExpressionManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView cv;

  @NonNull
  public final RTextView delete;

  @NonNull
  public final RTextView moveForward;

  @NonNull
  public final RelativeLayout opPanel;

  /**
   * Reachable only from bind, after each view has been checked for null.
   */
  private ActivityExpressionManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView cv, @NonNull RTextView delete, @NonNull RTextView moveForward,
      @NonNull RelativeLayout opPanel) {
    this.rootView = rootView;
    this.cv = cv;
    this.delete = delete;
    this.moveForward = moveForward;
    this.opPanel = opPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpressionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the view is added at most once, by the addView call below when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_expression_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpressionManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "cv";
      RecyclerView cv = rootView.findViewById(R.id.cv);
      if (cv == null) {
        break missingId;
      }

      missingId = "delete";
      RTextView delete = rootView.findViewById(R.id.delete);
      if (delete == null) {
        break missingId;
      }

      missingId = "moveForward";
      RTextView moveForward = rootView.findViewById(R.id.move_forward);
      if (moveForward == null) {
        break missingId;
      }

      missingId = "opPanel";
      RelativeLayout opPanel = rootView.findViewById(R.id.op_panel);
      if (opPanel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type fails here.
      return new ActivityExpressionManagerBinding((RelativeLayout) rootView, cv, delete,
          moveForward, opPanel);
    }
    // The message carries the field name stored last, such as moveForward when R.id.move_forward
    // is not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
