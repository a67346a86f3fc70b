/*
 * Wraps the layout_schedule_set_head_view layout: a LinearLayout root with color containers, name,
 * title and add-member texts, plus a nested ItemScheduleSetDetailBinding for one child view. bind
 * resolves each child in field order. For the nested one it first finds the view by id, then
 * passes it to ItemScheduleSetDetailBinding.bind, so that child's own five views are checked
 * before any later lookup here. A returned holder therefore has every field set, including the
 * nested binding.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class LayoutScheduleSetHeadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested holder rather than a View; its getRoot is the child found under
   * layout_concern_calendar_item.
   */
  @NonNull
  public final ItemScheduleSetDetailBinding layoutConcernCalendarItem;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final RelativeLayout rlColor;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private LayoutScheduleSetHeadViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemScheduleSetDetailBinding layoutConcernCalendarItem,
      @NonNull LinearLayout llColor, @NonNull RelativeLayout rlColor,
      @NonNull TextView tvAddMember, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutConcernCalendarItem = layoutConcernCalendarItem;
    this.llColor = llColor;
    this.rlColor = rlColor;
    this.tvAddMember = tvAddMember;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleSetHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleSetHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the header's root rather than the parent, so bind wraps
    // the right view.
    View root = inflater.inflate(R.layout.layout_schedule_set_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleSetHeadViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      id = R.id.layout_concern_calendar_item;
      View layoutConcernCalendarItem = rootView.findViewById(id);
      if (layoutConcernCalendarItem == null) {
        missingName = "layoutConcernCalendarItem";
        break missingId;
      }
      // This nested bind throws its own message if the child lacks one of its views, for example
      // naming tvMemberAuth, and then llColor and the rest are never looked up. The child's root
      // must also be a ConstraintLayout.
      ItemScheduleSetDetailBinding binding_layoutConcernCalendarItem = ItemScheduleSetDetailBinding.bind(layoutConcernCalendarItem);

      id = R.id.ll_color;
      LinearLayout llColor = rootView.findViewById(id);
      if (llColor == null) {
        missingName = "llColor";
        break missingId;
      }

      id = R.id.rl_color;
      RelativeLayout rlColor = rootView.findViewById(id);
      if (rlColor == null) {
        missingName = "rlColor";
        break missingId;
      }

      id = R.id.tv_add_member;
      TextView tvAddMember = rootView.findViewById(id);
      if (tvAddMember == null) {
        missingName = "tvAddMember";
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        missingName = "tvName";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingName = "tvTitle";
        break missingId;
      }

      // The header root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutScheduleSetHeadViewBinding((LinearLayout) rootView,
          binding_layoutConcernCalendarItem, llColor, rlColor, tvAddMember, tvName, tvTitle);
    }
    // Only failures of this class's own lookups reach here; for example, a missing rl_color yields
    // a message ending in rlColor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
