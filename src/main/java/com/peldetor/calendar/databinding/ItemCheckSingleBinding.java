/*
 * Binds the item_check_single layout, whose root must be a RelativeLayout, to two typed view
 * references. Inflate creates the tree and passes its root to bind, which looks up itemText and
 * then ivChecked and throws if either is absent, so an instance always holds both.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemCheckSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageView ivChecked;

  private ItemCheckSingleBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemText,
      @NonNull ImageView ivChecked) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.ivChecked = ivChecked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the item root. A non-null parent
    // only supplies layout parameters, and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_check_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckSingleBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    missingId: {
      missingId = "itemText";
      TextView itemText = rootView.findViewById(R.id.item_text);
      if (itemText == null) {
        break missingId;
      }

      // Reached only once itemText was found; if both views are missing, the error names itemText
      // because it is checked first.
      missingId = "ivChecked";
      ImageView ivChecked = rootView.findViewById(R.id.iv_checked);
      if (ivChecked == null) {
        break missingId;
      }

      return new ItemCheckSingleBinding((RelativeLayout) rootView, itemText, ivChecked);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
