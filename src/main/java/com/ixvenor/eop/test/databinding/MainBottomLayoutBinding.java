/*
 * Binds the main_bottom_layout layout: a RelativeLayout root with one LinearLayout child,
 * mainBottomLl. inflate builds the tree unattached, optionally adds it to the parent and passes it
 * to bind. bind looks up the child and throws, naming it, if it is absent.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class MainBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainBottomLl;

  private MainBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainBottomLl) {
    this.rootView = rootView;
    this.mainBottomLl = mainBottomLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root, not the parent, comes back for bind. The
    // parent only shapes the root's layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.main_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomLayoutBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // With a single lookup, a break here can only carry mainBottomLl to the throw.
    missingId: {
      missingId = "mainBottomLl";
      // The cast fails with ClassCastException if main_bottom_ll is not a LinearLayout.
      LinearLayout mainBottomLl = (LinearLayout) rootView.findViewById(R.id.main_bottom_ll);
      if (mainBottomLl == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws.
      return new MainBottomLayoutBinding((RelativeLayout) rootView, mainBottomLl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
