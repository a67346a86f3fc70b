/*
 * Exposes the explain EditText of the group_event_expain layout, whose root is a LinearLayout.
 * inflate hands its freshly inflated root to bind. bind searches once by id and throws a
 * NullPointerException naming explain when that view is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventExpainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText explain;

  private GroupEventExpainBinding(@NonNull LinearLayout rootView, @NonNull EditText explain) {
    this.rootView = rootView;
    this.explain = explain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventExpainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventExpainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the LinearLayout root instead of parent.
    View root = inflater.inflate(R.layout.group_event_expain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventExpainBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first missing view for the error message.
    String missingId;
    // With only one lookup, a null result breaks straight to the throw with missingId already set
    // to explain.
    missingId: {
      missingId = "explain";
      EditText explain = (EditText) rootView.findViewById(R.id.explain);
      if (explain == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new GroupEventExpainBinding((LinearLayout) rootView, explain);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
