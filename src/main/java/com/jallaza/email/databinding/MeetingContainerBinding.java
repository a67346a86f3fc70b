/*
 * Binds a LinearLayout-rooted meeting panel to typed final fields. It holds address and date text,
 * a hint row of icon, text and container, and an operation row with three RTextView choices:
 * accept, refuse and undetermined. inflate creates the tree and bind checks all nine child views
 * in a fixed order. It throws for the first one absent and otherwise builds the binding. The
 * RTextView fields depend on an outside widget library's class matching the layout.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RTextView;

public final class MeetingContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meetingAddr;

  @NonNull
  public final TextView meetingDate;

  @NonNull
  public final ImageView meetingHintIcon;

  @NonNull
  public final LinearLayout meetingHintPanel;

  @NonNull
  public final TextView meetingHintText;

  @NonNull
  public final RTextView meetingOpAccept;

  @NonNull
  public final LinearLayout meetingOpPanel;

  @NonNull
  public final RTextView meetingOpRefuse;

  @NonNull
  public final RTextView meetingOpUndetermined;

  /**
   * Private and fed only by bind, so each field is guaranteed non-null.
   */
  private MeetingContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView meetingAddr,
      @NonNull TextView meetingDate, @NonNull ImageView meetingHintIcon,
      @NonNull LinearLayout meetingHintPanel, @NonNull TextView meetingHintText,
      @NonNull RTextView meetingOpAccept, @NonNull LinearLayout meetingOpPanel,
      @NonNull RTextView meetingOpRefuse, @NonNull RTextView meetingOpUndetermined) {
    this.rootView = rootView;
    this.meetingAddr = meetingAddr;
    this.meetingDate = meetingDate;
    this.meetingHintIcon = meetingHintIcon;
    this.meetingHintPanel = meetingHintPanel;
    this.meetingHintText = meetingHintText;
    this.meetingOpAccept = meetingOpAccept;
    this.meetingOpPanel = meetingOpPanel;
    this.meetingOpRefuse = meetingOpRefuse;
    this.meetingOpUndetermined = meetingOpUndetermined;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingContainerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Before each lookup, id and missingId are updated, so a break reports exactly the view that
    // was missing. With meetingHintPanel and meetingOpPanel both absent, only "meetingHintPanel"
    // is reported.
    missingId: {
      id = R.id.meeting_addr;
      missingId = "meetingAddr";
      TextView meetingAddr = rootView.findViewById(id);
      if (meetingAddr == null) {
        break missingId;
      }

      // The same meeting_date id also appears in another meeting layout. The search is scoped to
      // this rootView, so only this panel's date view can be returned.
      id = R.id.meeting_date;
      missingId = "meetingDate";
      TextView meetingDate = rootView.findViewById(id);
      if (meetingDate == null) {
        break missingId;
      }

      id = R.id.meeting_hint_icon;
      missingId = "meetingHintIcon";
      ImageView meetingHintIcon = rootView.findViewById(id);
      if (meetingHintIcon == null) {
        break missingId;
      }

      id = R.id.meeting_hint_panel;
      missingId = "meetingHintPanel";
      LinearLayout meetingHintPanel = rootView.findViewById(id);
      if (meetingHintPanel == null) {
        break missingId;
      }

      id = R.id.meeting_hint_text;
      missingId = "meetingHintText";
      TextView meetingHintText = rootView.findViewById(id);
      if (meetingHintText == null) {
        break missingId;
      }

      id = R.id.meeting_op_accept;
      missingId = "meetingOpAccept";
      // If the view under this id is not an RTextView, this assignment throws ClassCastException
      // before the null check.
      RTextView meetingOpAccept = rootView.findViewById(id);
      if (meetingOpAccept == null) {
        break missingId;
      }

      id = R.id.meeting_op_panel;
      missingId = "meetingOpPanel";
      LinearLayout meetingOpPanel = rootView.findViewById(id);
      if (meetingOpPanel == null) {
        break missingId;
      }

      id = R.id.meeting_op_refuse;
      missingId = "meetingOpRefuse";
      RTextView meetingOpRefuse = rootView.findViewById(id);
      if (meetingOpRefuse == null) {
        break missingId;
      }

      id = R.id.meeting_op_undetermined;
      missingId = "meetingOpUndetermined";
      RTextView meetingOpUndetermined = rootView.findViewById(id);
      if (meetingOpUndetermined == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new MeetingContainerBinding((LinearLayout) rootView, meetingAddr, meetingDate,
          meetingHintIcon, meetingHintPanel, meetingHintText, meetingOpAccept, meetingOpPanel,
          meetingOpRefuse, meetingOpUndetermined);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
