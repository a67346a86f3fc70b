/*
 * Binds the group_event_members layout and exposes a members LinearLayout and a membersCount
 * TextView under a LinearLayout root. bind looks up members first, then members_count, and throws
 * a NullPointerException naming the first one absent.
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

public final class GroupEventMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id within the root tree. If the root itself carries the members id, this is the root.
   */
  @NonNull
  public final LinearLayout members;

  @NonNull
  public final TextView membersCount;

  private GroupEventMembersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout members,
      @NonNull TextView membersCount) {
    this.rootView = rootView;
    this.members = members;
    this.membersCount = membersCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the new root instead of parent. Attaching
    // happens via addView.
    View root = inflater.inflate(R.layout.group_event_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventMembersBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first missing view for the error message.
    String missingId;
    // If members is absent, the search stops there, so the message names members even when
    // members_count is also missing.
    missingId: {
      missingId = "members";
      LinearLayout members = (LinearLayout) rootView.findViewById(R.id.members);
      if (members == null) {
        break missingId;
      }

      missingId = "membersCount";
      TextView membersCount = (TextView) rootView.findViewById(R.id.members_count);
      if (membersCount == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new GroupEventMembersBinding((LinearLayout) rootView, members, membersCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
