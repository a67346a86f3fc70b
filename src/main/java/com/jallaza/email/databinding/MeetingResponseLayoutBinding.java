/*
 * Binds a LinearLayout-rooted meeting summary to typed final fields. It has a date row and a
 * location row, each a RelativeLayout with TextViews, plus a separate date-detail text. Both
 * inflate methods load the layout and pass it to bind. bind looks up all seven views in order and
 * builds the binding only if each is found, otherwise it throws naming the first missing one.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class MeetingResponseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meetingDate;

  @NonNull
  public final TextView meetingDateDetail;

  @NonNull
  public final RelativeLayout meetingDateRl;

  @NonNull
  public final TextView meetingDateTv;

  @NonNull
  public final TextView meetingLocation;

  @NonNull
  public final RelativeLayout meetingLocationRl;

  @NonNull
  public final TextView meetingLocationTv;

  /**
   * Private, so instances come only from bind after every view is confirmed non-null.
   */
  private MeetingResponseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meetingDate, @NonNull TextView meetingDateDetail,
      @NonNull RelativeLayout meetingDateRl, @NonNull TextView meetingDateTv,
      @NonNull TextView meetingLocation, @NonNull RelativeLayout meetingLocationRl,
      @NonNull TextView meetingLocationTv) {
    this.rootView = rootView;
    this.meetingDate = meetingDate;
    this.meetingDateDetail = meetingDateDetail;
    this.meetingDateRl = meetingDateRl;
    this.meetingDateTv = meetingDateTv;
    this.meetingLocation = meetingLocation;
    this.meetingLocationRl = meetingLocationRl;
    this.meetingLocationTv = meetingLocationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingResponseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingResponseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params unless attachToParent is true. In that case
    // addView runs on it, so it cannot be null.
    View root = inflater.inflate(R.layout.meeting_response_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingResponseLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block replaces a null check per view with one throw site. missingId carries the
    // failed view's name out of the block, for example "meetingDateRl" if that RelativeLayout is
    // absent.
    missingId: {
      // Looked up only within this rootView's tree, so a meeting_date id used by another layout
      // cannot interfere.
      id = R.id.meeting_date;
      missingId = "meetingDate";
      TextView meetingDate = rootView.findViewById(id);
      if (meetingDate == null) {
        break missingId;
      }

      id = R.id.meeting_date_detail;
      missingId = "meetingDateDetail";
      TextView meetingDateDetail = rootView.findViewById(id);
      if (meetingDateDetail == null) {
        break missingId;
      }

      id = R.id.meeting_date_rl;
      missingId = "meetingDateRl";
      RelativeLayout meetingDateRl = rootView.findViewById(id);
      if (meetingDateRl == null) {
        break missingId;
      }

      id = R.id.meeting_date_tv;
      missingId = "meetingDateTv";
      TextView meetingDateTv = rootView.findViewById(id);
      if (meetingDateTv == null) {
        break missingId;
      }

      id = R.id.meeting_location;
      missingId = "meetingLocation";
      TextView meetingLocation = rootView.findViewById(id);
      if (meetingLocation == null) {
        break missingId;
      }

      id = R.id.meeting_location_rl;
      missingId = "meetingLocationRl";
      RelativeLayout meetingLocationRl = rootView.findViewById(id);
      if (meetingLocationRl == null) {
        break missingId;
      }

      id = R.id.meeting_location_tv;
      missingId = "meetingLocationTv";
      TextView meetingLocationTv = rootView.findViewById(id);
      if (meetingLocationTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new MeetingResponseLayoutBinding((LinearLayout) rootView, meetingDate,
          meetingDateDetail, meetingDateRl, meetingDateTv, meetingLocation, meetingLocationRl,
          meetingLocationTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
