/*
 * Gives typed access to the activity_call2 layout: inflate builds the view tree and hands its root
 * to bind, which looks up the single FrameLayout with ID content and wraps root and child in an
 * object whose fields never change.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class ActivityCall2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityCall2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCall2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent supply layout parameters
    // without adding the view yet; attaching happens below only when asked, and then parent must
    // not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_call2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCall2Binding bind(@NonNull View rootView) {
    String idName;
    missingId: {
      idName = "content";
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityCall2Binding((ConstraintLayout) rootView, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
