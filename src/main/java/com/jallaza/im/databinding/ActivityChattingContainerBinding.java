/*
 * Wraps the activity_chatting_container layout, whose LinearLayout root holds the LinearLayout
 * chatting_root_view that callers reach as chattingRootView. inflate passes the new tree to bind,
 * which throws NullPointerException if that child is absent.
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

public final class ActivityChattingContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chattingRootView;

  private ActivityChattingContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chattingRootView) {
    this.rootView = rootView;
    this.chattingRootView = chattingRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChattingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChattingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chatting_container, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChattingContainerBinding bind(@NonNull View rootView) {
    // The labelled block is left by break when the lookup fails, so the throw below runs only in
    // that case.
    String missingId;
    missingId: {
      missingId = "chattingRootView";
      LinearLayout chattingRootView = rootView.findViewById(R.id.chatting_root_view);
      if (chattingRootView == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws ClassCastException.
      return new ActivityChattingContainerBinding((LinearLayout) rootView, chattingRootView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
