/*
 * Provides typed handles to the group_join layout: a RelativeLayout root whose eight required
 * children include ImageViews, TextViews, a RecyclerView named joinMembers and a nested
 * RelativeLayout named panelAccept. Both inflate overloads end in bind, which verifies each ID in
 * declaration order and only then calls the private constructor, so every field of a returned
 * object is non-null and fixed.
 */
package com.jallaza.oaapp.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.oaapp.call.R;

public final class GroupJoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupAccept;

  @NonNull
  public final ImageView groupAvatar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView groupRefuse;

  @NonNull
  public final TextView groupTip;

  @NonNull
  public final TextView joinMemberTip;

  @NonNull
  public final RecyclerView joinMembers;

  /**
   * A RelativeLayout like the root, but a separate child looked up by panel_accept; it is not the
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout panelAccept;

  /**
   * Only bind invokes this, after confirming each argument is non-null.
   */
  private GroupJoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView groupAccept,
      @NonNull ImageView groupAvatar, @NonNull TextView groupName, @NonNull ImageView groupRefuse,
      @NonNull TextView groupTip, @NonNull TextView joinMemberTip,
      @NonNull RecyclerView joinMembers, @NonNull RelativeLayout panelAccept) {
    this.rootView = rootView;
    this.groupAccept = groupAccept;
    this.groupAvatar = groupAvatar;
    this.groupName = groupName;
    this.groupRefuse = groupRefuse;
    this.groupTip = groupTip;
    this.joinMemberTip = joinMemberTip;
    this.joinMembers = joinMembers;
    this.panelAccept = panelAccept;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout parameters; the view joins it through addView
    // below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.group_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupJoinBinding bind(@NonNull View rootView) {
    // idName tracks the lookup in progress; if group_name is missing while group_accept and
    // group_avatar are present, the throw reports "groupName".
    String idName;
    missingId: {
      idName = "groupAccept";
      ImageView groupAccept = rootView.findViewById(R.id.group_accept);
      if (groupAccept == null) {
        break missingId;
      }

      idName = "groupAvatar";
      ImageView groupAvatar = rootView.findViewById(R.id.group_avatar);
      if (groupAvatar == null) {
        break missingId;
      }

      idName = "groupName";
      TextView groupName = rootView.findViewById(R.id.group_name);
      if (groupName == null) {
        break missingId;
      }

      idName = "groupRefuse";
      ImageView groupRefuse = rootView.findViewById(R.id.group_refuse);
      if (groupRefuse == null) {
        break missingId;
      }

      idName = "groupTip";
      TextView groupTip = rootView.findViewById(R.id.group_tip);
      if (groupTip == null) {
        break missingId;
      }

      idName = "joinMemberTip";
      TextView joinMemberTip = rootView.findViewById(R.id.join_member_tip);
      if (joinMemberTip == null) {
        break missingId;
      }

      idName = "joinMembers";
      // The RecyclerView is returned as found; no adapter or layout manager is set here.
      RecyclerView joinMembers = rootView.findViewById(R.id.join_members);
      if (joinMembers == null) {
        break missingId;
      }

      idName = "panelAccept";
      RelativeLayout panelAccept = rootView.findViewById(R.id.panel_accept);
      if (panelAccept == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException even
      // though all eight IDs were found.
      return new GroupJoinBinding((RelativeLayout) rootView, groupAccept, groupAvatar, groupName,
          groupRefuse, groupTip, joinMemberTip, joinMembers, panelAccept);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
