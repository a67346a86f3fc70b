/*
 * Binds one row of a comment list: a relative-layout root with name, time and content labels and
 * an item container. inflate creates the row and calls bind, and bind resolves four child views in
 * order or throws naming the first one that is missing. A list adapter can create one binding per
 * row and reuse it when rebinding data, since the references never change.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoCommentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView todoCommentContent;

  /**
   * Looked up by ID like the labels; if the row root itself carries this ID, findViewById returns
   * the root, so this field may be the same object as rootView.
   */
  @NonNull
  public final RelativeLayout todoCommentItem;

  @NonNull
  public final TextView todoCommentName;

  @NonNull
  public final TextView todoCommentTime;

  private TodoCommentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView todoCommentContent, @NonNull RelativeLayout todoCommentItem,
      @NonNull TextView todoCommentName, @NonNull TextView todoCommentTime) {
    this.rootView = rootView;
    this.todoCommentContent = todoCommentContent;
    this.todoCommentItem = todoCommentItem;
    this.todoCommentName = todoCommentName;
    this.todoCommentTime = todoCommentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no parent-derived layout params until it is added to
    // a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the row the list's layout params without attaching it, which list
    // containers expect, since they add item views themselves.
    View root = inflater.inflate(R.layout.todo_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoCommentListItemBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    // Checks the four children in order and breaks on the first null, so only one missing view is
    // ever reported.
    missingId: {
      missingId = "todoCommentContent";
      TextView todoCommentContent = (TextView) rootView.findViewById(R.id.todo_comment_content);
      if (todoCommentContent == null) {
        break missingId;
      }

      missingId = "todoCommentItem";
      RelativeLayout todoCommentItem = (RelativeLayout) rootView.findViewById(R.id.todo_comment_item);
      if (todoCommentItem == null) {
        break missingId;
      }

      missingId = "todoCommentName";
      TextView todoCommentName = (TextView) rootView.findViewById(R.id.todo_comment_name);
      if (todoCommentName == null) {
        break missingId;
      }

      missingId = "todoCommentTime";
      TextView todoCommentTime = (TextView) rootView.findViewById(R.id.todo_comment_time);
      if (todoCommentTime == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after all children are found; a different root type fails with
      // ClassCastException here.
      return new TodoCommentListItemBinding((RelativeLayout) rootView, todoCommentContent,
          todoCommentItem, todoCommentName, todoCommentTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
