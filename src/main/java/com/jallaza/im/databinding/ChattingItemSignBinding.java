/*
 * Holds typed references to the views of the chatting_item_sign layout. Both inflate overloads
 * turn the layout into a view tree and pass its top view to bind, which looks up the one required
 * text view and wraps it with the root in an immutable holder. Callers then read signUser and
 * getRoot directly.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RLinearLayout;

public final class ChattingItemSignBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final TextView signUser;

  private ChattingItemSignBinding(@NonNull RLinearLayout rootView, @NonNull TextView signUser) {
    this.rootView = rootView;
    this.signUser = signUser;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chatting_item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemSignBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its field name.
    String missingId;
    missingId: {
      TextView signUser = rootView.findViewById(R.id.sign_user);
      if (signUser == null) {
        missingId = "signUser";
        break missingId;
      }

      // The cast requires the layout's top-level view to be an RLinearLayout; any other type
      // throws ClassCastException.
      return new ChattingItemSignBinding((RLinearLayout) rootView, signUser);
    }
    // Reached only through a break, so missingId is always set; a tree lacking sign_user gives
    // "Missing required view with ID: signUser".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
