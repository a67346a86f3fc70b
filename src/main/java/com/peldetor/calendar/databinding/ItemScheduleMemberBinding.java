/*
 * Binds the member row layout R.layout.item_schedule_member, exposing its avatar image, a delete
 * image, an inner RelativeLayout and a name text view alongside the root. inflate creates the tree
 * and hands it to bind. bind finds the four children in order and either returns the binding or
 * throws, naming the first missing one.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemScheduleMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMemberAvatar;

  @NonNull
  public final ImageView ivUserDelete;

  @NonNull
  public final RelativeLayout todoMemberDealItem;

  @NonNull
  public final TextView todoMemberDealName;

  private ItemScheduleMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMemberAvatar, @NonNull ImageView ivUserDelete,
      @NonNull RelativeLayout todoMemberDealItem, @NonNull TextView todoMemberDealName) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.ivUserDelete = ivUserDelete;
    this.todoMemberDealItem = todoMemberDealItem;
    this.todoMemberDealName = todoMemberDealName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the new row rather than the parent. Attaching is done
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleMemberBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_member_avatar;
      ImageView ivMemberAvatar = rootView.findViewById(id);
      if (ivMemberAvatar == null) {
        missingId = "ivMemberAvatar";
        break missingId;
      }

      id = R.id.iv_user_delete;
      ImageView ivUserDelete = rootView.findViewById(id);
      if (ivUserDelete == null) {
        missingId = "ivUserDelete";
        break missingId;
      }

      id = R.id.todo_member_deal_item;
      RelativeLayout todoMemberDealItem = rootView.findViewById(id);
      if (todoMemberDealItem == null) {
        missingId = "todoMemberDealItem";
        break missingId;
      }

      id = R.id.todo_member_deal_name;
      TextView todoMemberDealName = rootView.findViewById(id);
      if (todoMemberDealName == null) {
        missingId = "todoMemberDealName";
        break missingId;
      }

      // All four views were found at this point. The root must be a RelativeLayout for this cast
      // to succeed; otherwise ClassCastException follows.
      return new ItemScheduleMemberBinding((RelativeLayout) rootView, ivMemberAvatar, ivUserDelete,
          todoMemberDealItem, todoMemberDealName);
    }
    // Reached only through a break, so missingId is always set. For example, a missing
    // iv_user_delete gives Missing required view with ID: ivUserDelete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
