/*
 * Holds typed references into the item_outsider_apply_header layout, whose root is a
 * RelativeLayout with one required TextView. Both inflate overloads build the view tree and pass
 * its root to bind. bind either finds the TextView by ID and returns a binding, or throws, so the
 * public field is never null.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;

public final class ItemOutsiderApplyHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView applyListTip;

  private ItemOutsiderApplyHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView applyListTip) {
    this.rootView = rootView;
    this.applyListTip = applyListTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutsiderApplyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutsiderApplyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes the call return the layout root itself, while a non-null
    // parent still supplies layout params. Adding to the parent happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_outsider_apply_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutsiderApplyHeaderBinding bind(@NonNull View rootView) {
    // Each lookup first records the name of the view it needs, so a failed lookup can report it.
    String missingId;
    missingId: {
      missingId = "applyListTip";
      TextView applyListTip = rootView.findViewById(R.id.apply_list_tip);
      if (applyListTip == null) {
        break missingId;
      }

      return new ItemOutsiderApplyHeaderBinding((RelativeLayout) rootView, applyListTip);
    }
    // Reached only through the break, since success returns inside the block; a missing view gives
    // "Missing required view with ID: applyListTip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
