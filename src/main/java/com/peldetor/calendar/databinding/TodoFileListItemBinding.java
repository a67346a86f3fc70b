/*
 * Binds one row of a file list: a relative-layout root with an icon, name, length, time and
 * handler labels, and an item container. inflate creates the row and calls bind, and bind resolves
 * six child views in declaration order or throws for the first missing one. The references are
 * final, so one binding can serve a row through repeated data updates.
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

public final class TodoFileListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView todoFileHandler;

  @NonNull
  public final ImageView todoFileImg;

  /**
   * If the root carries this same ID, findViewById returns the root itself, so this field may
   * refer to the same view as rootView.
   */
  @NonNull
  public final RelativeLayout todoFileItem;

  @NonNull
  public final TextView todoFileLength;

  @NonNull
  public final TextView todoFileName;

  @NonNull
  public final TextView todoFileTime;

  private TodoFileListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView todoFileHandler, @NonNull ImageView todoFileImg,
      @NonNull RelativeLayout todoFileItem, @NonNull TextView todoFileLength,
      @NonNull TextView todoFileName, @NonNull TextView todoFileTime) {
    this.rootView = rootView;
    this.todoFileHandler = todoFileHandler;
    this.todoFileImg = todoFileImg;
    this.todoFileItem = todoFileItem;
    this.todoFileLength = todoFileLength;
    this.todoFileName = todoFileName;
    this.todoFileTime = todoFileTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater match its layout params, while false leaves the adding to
    // the caller, or to the line below when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.todo_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoFileListItemBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "todoFileHandler";
      TextView todoFileHandler = (TextView) rootView.findViewById(R.id.todo_file_handler);
      if (todoFileHandler == null) {
        break missingId;
      }

      missingId = "todoFileImg";
      ImageView todoFileImg = (ImageView) rootView.findViewById(R.id.todo_file_img);
      if (todoFileImg == null) {
        break missingId;
      }

      missingId = "todoFileItem";
      RelativeLayout todoFileItem = (RelativeLayout) rootView.findViewById(R.id.todo_file_item);
      if (todoFileItem == null) {
        break missingId;
      }

      missingId = "todoFileLength";
      TextView todoFileLength = (TextView) rootView.findViewById(R.id.todo_file_length);
      if (todoFileLength == null) {
        break missingId;
      }

      missingId = "todoFileName";
      TextView todoFileName = (TextView) rootView.findViewById(R.id.todo_file_name);
      if (todoFileName == null) {
        break missingId;
      }

      missingId = "todoFileTime";
      TextView todoFileTime = (TextView) rootView.findViewById(R.id.todo_file_time);
      if (todoFileTime == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new TodoFileListItemBinding((RelativeLayout) rootView, todoFileHandler, todoFileImg,
          todoFileItem, todoFileLength, todoFileName, todoFileTime);
    }
    // Reached only through a break, with the field name of the missing view in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
