/*
 * Binds pop_mail_list, whose root is a RecyclerView, and also exposes the RecyclerView found under
 * id root.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class PopMailListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView root;

  private PopMailListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMailListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      RecyclerView root = rootView.findViewById(R.id.root);
      if (root == null) {
        missingId = "root";
        break missingId;
      }
      // The cast requires the inflated or supplied top view to be a RecyclerView; anything else
      // throws ClassCastException here, after the root lookup has passed.
      return new PopMailListBinding((RecyclerView) rootView, root);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
