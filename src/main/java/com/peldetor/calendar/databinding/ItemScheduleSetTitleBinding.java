/*
 * Exposes the item_schedule_set_title layout, a LinearLayout root holding a divider and a title
 * text. inflate delegates to bind, which checks both children before building the holder.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemScheduleSetTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDiver;

  @NonNull
  public final TextView tvTitle;

  private ItemScheduleSetTitleBinding(@NonNull LinearLayout rootView, @NonNull View bottomDiver,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDiver = bottomDiver;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleSetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload gives the root no layout params from a container and never attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleSetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout's own root; addView below
    // performs the attach when requested.
    View root = inflater.inflate(R.layout.item_schedule_set_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleSetTitleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      // Only presence is checked here; bottomDiver may be of any View type.
      id = R.id.bottom_diver;
      View bottomDiver = rootView.findViewById(id);
      if (bottomDiver == null) {
        missingName = "bottomDiver";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingName = "tvTitle";
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ItemScheduleSetTitleBinding((LinearLayout) rootView, bottomDiver, tvTitle);
    }
    // If bottomDiver is missing, tvTitle is never looked up, so the message names bottomDiver even
    // when both are gone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
