/*
 * Binds the fragment_container layout, a RelativeLayout root with one FrameLayout child,
 * single_start_content, exposed as singleStartContent. Callers either inflate or pass an already
 * inflated root to bind, and each path yields a fixed pairing of root and child or an exception.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout singleStartContent;

  private FragmentContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout singleStartContent) {
    this.rootView = rootView;
    this.singleStartContent = singleStartContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    String idName;
    missingId: {
      idName = "singleStartContent";
      // findViewById searches rootView and its descendants, so a match may sit at any depth; a
      // miss jumps out of the labeled block to the throw with idName still "singleStartContent".
      FrameLayout singleStartContent = rootView.findViewById(R.id.single_start_content);
      if (singleStartContent == null) {
        break missingId;
      }

      return new FragmentContainerBinding((RelativeLayout) rootView, singleStartContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
