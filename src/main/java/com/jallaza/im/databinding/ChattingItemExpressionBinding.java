/*
 * Binds the expression chat item, whose root is itself an ImageView, to an ImageView found by id.
 * bind returns the binding, or throws a NullPointerException if no view carries the expression id.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemExpressionBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView expression;

  private ChattingItemExpressionBinding(@NonNull ImageView rootView,
      @NonNull ImageView expression) {
    this.rootView = rootView;
    this.expression = expression;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the ImageView itself; attaching by hand needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chatting_item_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemExpressionBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found.
    String missingId;
    // With one view to check, the labeled block either reaches the return or breaks to the throw
    // with "expression".
    missing: {
      missingId = "expression";
      // findViewById tests rootView's own id first, so if the root ImageView has this id, both
      // fields point at the same view.
      ImageView expression = rootView.findViewById(R.id.expression);
      if (expression == null) {
        break missing;
      }

      // The root must be an ImageView, or this cast throws ClassCastException.
      return new ChattingItemExpressionBinding((ImageView) rootView, expression);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
