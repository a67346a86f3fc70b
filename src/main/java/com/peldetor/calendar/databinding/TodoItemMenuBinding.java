/*
 * Binds a two-action item menu: a frame-layout root holding delete and edit labels. inflate builds
 * the menu and calls bind, and bind finds both labels in order or throws naming the first one
 * missing.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoItemMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView todoItemDelete;

  @NonNull
  public final TextView todoItemEdit;

  private TodoItemMenuBinding(@NonNull FrameLayout rootView, @NonNull TextView todoItemDelete,
      @NonNull TextView todoItemEdit) {
    this.rootView = rootView;
    this.todoItemDelete = todoItemDelete;
    this.todoItemEdit = todoItemEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the menu with no parent, so it has no layout params until it is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params; attachment happens below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.todo_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoItemMenuBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "todoItemDelete";
      TextView todoItemDelete = (TextView) rootView.findViewById(R.id.todo_item_delete);
      if (todoItemDelete == null) {
        break missingId;
      }

      missingId = "todoItemEdit";
      TextView todoItemEdit = (TextView) rootView.findViewById(R.id.todo_item_edit);
      if (todoItemEdit == null) {
        break missingId;
      }

      // Cast to FrameLayout after both labels are found; any other root type throws
      // ClassCastException here.
      return new TodoItemMenuBinding((FrameLayout) rootView, todoItemDelete, todoItemEdit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
