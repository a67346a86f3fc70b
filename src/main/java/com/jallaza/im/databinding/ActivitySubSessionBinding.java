/*
 * Binds the sub-session screen, whose LinearLayout root must contain one child with ID
 * tb_schedule. inflate builds the layout, and bind either wraps the root and that child or throws
 * NullPointerException naming tbSchedule.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivitySubSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so callers must cast it to reach type-specific methods; bind checks only
   * that it exists.
   */
  @NonNull
  public final View tbSchedule;

  private ActivitySubSessionBinding(@NonNull LinearLayout rootView, @NonNull View tbSchedule) {
    this.rootView = rootView;
    this.tbSchedule = tbSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubSessionBinding bind(@NonNull View rootView) {
    // Binding name of the first required view that is not found
    String missingId;
    missing: {
      missingId = "tbSchedule";
      View tbSchedule = rootView.findViewById(R.id.tb_schedule);
      if (tbSchedule == null) {
        break missing;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivitySubSessionBinding((LinearLayout) rootView, tbSchedule);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
