/*
 * Gives typed access to the activity_event_history_search layout under a RelativeLayout root: a
 * RecyclerView, an empty-state LinearLayout with its icon and description, and a plain View for
 * history search. inflate builds the layout and hands it to bind. bind resolves the five views in
 * order and stops at the first one that is absent, throwing a NullPointerException with its field
 * name.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityEventHistorySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final ImageView emptyIcon;

  /**
   * Kept as a plain View, so callers must cast it themselves if they need a more specific type.
   */
  @NonNull
  public final View historySearch;

  private ActivityEventHistorySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView content, @NonNull LinearLayout empty, @NonNull TextView emptyDesc,
      @NonNull ImageView emptyIcon, @NonNull View historySearch) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.emptyDesc = emptyDesc;
    this.emptyIcon = emptyIcon;
    this.historySearch = historySearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout parameters here. The adding happens on the next
    // line and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_event_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventHistorySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "content";
      RecyclerView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "empty";
      LinearLayout empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        break missingId;
      }

      missingId = "emptyDesc";
      TextView emptyDesc = rootView.findViewById(R.id.empty_desc);
      if (emptyDesc == null) {
        break missingId;
      }

      missingId = "emptyIcon";
      ImageView emptyIcon = rootView.findViewById(R.id.empty_icon);
      if (emptyIcon == null) {
        break missingId;
      }

      missingId = "historySearch";
      View historySearch = rootView.findViewById(R.id.history_search);
      if (historySearch == null) {
        break missingId;
      }

      // Each constructor argument is known to be non-null at this point, and the root must be a
      // RelativeLayout for the cast to succeed.
      return new ActivityEventHistorySearchBinding((RelativeLayout) rootView, content, empty,
          emptyDesc, emptyIcon, historySearch);
    }
    // If, say, empty_desc is absent, content and empty were found but emptyIcon and historySearch
    // are never looked up, and the message ends with emptyDesc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
