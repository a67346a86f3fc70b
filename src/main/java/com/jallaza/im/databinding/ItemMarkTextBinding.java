/*
 * Holds typed references to the views of the item_mark_text layout: a LinearLayout root and one
 * TextView. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or call bind on a view they already have. bind looks the TextView up under the root
 * and builds the instance through the private constructor, so every instance has all fields set.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markText;

  private ItemMarkTextBinding(@NonNull LinearLayout rootView, @NonNull TextView markText) {
    this.rootView = rootView;
    this.markText = markText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from the XML are not applied, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mark_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkTextBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "markText";
      TextView markText = rootView.findViewById(R.id.mark_text);
      if (markText == null) {
        break missingId;
      }

      return new ItemMarkTextBinding((LinearLayout) rootView, markText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
