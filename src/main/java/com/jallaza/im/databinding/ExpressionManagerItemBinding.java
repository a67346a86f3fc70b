/*
 * Holds the views of the expression_manager_item layout: a ConstraintLayout root with an
 * ImageView, expression, and an RCheckBox, select. Both inflate overloads route through bind,
 * which resolves the two children in field order. It returns a holder whose references never
 * change after construction.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RCheckBox;

/**
 * View Binding
 */
public final class ExpressionManagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expression;

  @NonNull
  public final RCheckBox select;

  private ExpressionManagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expression, @NonNull RCheckBox select) {
    this.rootView = rootView;
    this.expression = expression;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressionManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressionManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used here to compute the root's layout params. Attaching happens below
    // through addView, so attachToParent true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.expression_manager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressionManagerItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // expression is checked before select, so when both are absent the exception names expression.
    missingId: {
      missingId = "expression";
      ImageView expression = rootView.findViewById(R.id.expression);
      if (expression == null) {
        break missingId;
      }

      missingId = "select";
      RCheckBox select = rootView.findViewById(R.id.select);
      if (select == null) {
        break missingId;
      }

      // Reached only once both lookups succeed. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ExpressionManagerItemBinding((ConstraintLayout) rootView, expression, select);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
