/*
 * Binds R.layout.item_schedule_plan_header, whose root is a TableTimeTextView, and exposes that
 * view both as the root and as tvHeader. With only one view to find, bind skips the labeled block
 * and throws directly if the lookup fails.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.TableTimeTextView;

public final class ItemSchedulePlanHeaderBinding implements ViewBinding {
  @NonNull
  private final TableTimeTextView rootView;

  @NonNull
  public final TableTimeTextView tvHeader;

  private ItemSchedulePlanHeaderBinding(@NonNull TableTimeTextView rootView,
      @NonNull TableTimeTextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public TableTimeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchedulePlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchedulePlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_plan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchedulePlanHeaderBinding bind(@NonNull View rootView) {
    // findViewById also checks rootView itself, so when the root carries tv_header, both fields
    // refer to the same view object.
    TableTimeTextView tvHeader = rootView.findViewById(R.id.tv_header);
    if (tvHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvHeader"));
    }

    // The cast needs the root to be a TableTimeTextView. Any other root type throws
    // ClassCastException after tvHeader was found.
    return new ItemSchedulePlanHeaderBinding((TableTimeTextView) rootView, tvHeader);
  }
}
