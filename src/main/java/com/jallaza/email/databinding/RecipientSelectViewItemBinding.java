/*
 * Binds recipient_select_view_item: a LinearLayout root that contains an RLinearLayout under
 * ll_parent and a TextView under name. Both inflate overloads end in bind, which looks up
 * ll_parent then name and throws NullPointerException naming the first one absent.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RLinearLayout;

public final class RecipientSelectViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RLinearLayout llParent;

  @NonNull
  public final TextView name;

  private RecipientSelectViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull RLinearLayout llParent, @NonNull TextView name) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientSelectViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientSelectViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recipient_select_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientSelectViewItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // A view under ll_parent that is not an RLinearLayout fails with ClassCastException at this
      // assignment, not with the missing-view message.
      RLinearLayout llParent = rootView.findViewById(R.id.ll_parent);
      if (llParent == null) {
        missingId = "llParent";
        break missingId;
      }
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        missingId = "name";
        break missingId;
      }
      // The root is cast to LinearLayout only after both children are found, so a wrong root type
      // surfaces as ClassCastException, never as the missing-view error.
      return new RecipientSelectViewItemBinding((LinearLayout) rootView, llParent, name);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
