/*
 * Binds the layout_home_title layout, exposing two image views and a child RelativeLayout with id
 * title_bar. bind requires all three and names the first missing one in its exception; inflate
 * builds the layout and then calls bind.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;

public final class LayoutHomeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivWorkflow;

  /**
   * This is the child found by R.id.title_bar, separate from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout titleBar;

  private LayoutHomeTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSign,
      @NonNull ImageView ivWorkflow, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.ivSign = ivSign;
    this.ivWorkflow = ivWorkflow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent throws NullPointerException at addView; otherwise the
    // parent only supplies layout params during inflation.
    View root = inflater.inflate(R.layout.layout_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTitleBinding bind(@NonNull View rootView) {
    String id;
    // Lookups run in the order ivSign, ivWorkflow, titleBar. A missing iv_workflow gives "Missing
    // required view with ID: ivWorkflow", and titleBar is never looked up.
    missingId: {
      id = "ivSign";
      ImageView ivSign = rootView.findViewById(R.id.iv_sign);
      if (ivSign == null) {
        break missingId;
      }

      id = "ivWorkflow";
      ImageView ivWorkflow = rootView.findViewById(R.id.iv_workflow);
      if (ivWorkflow == null) {
        break missingId;
      }

      id = "titleBar";
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutHomeTitleBinding((RelativeLayout) rootView, ivSign, ivWorkflow, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
