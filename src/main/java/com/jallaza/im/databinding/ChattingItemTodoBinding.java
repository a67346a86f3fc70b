/*
 * Binds the to-do chat row: a LinearLayout root holding a content container, description and time
 * texts, a done icon, and an executor line with its own container. Both inflate overloads end in
 * bind, which finds the six child views in a fixed order. It builds the holder only when every one
 * is present, so each public field is non-null once construction succeeds.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chattingContent;

  @NonNull
  public final TextView todoDescrip;

  @NonNull
  public final ImageView todoDoneIcon;

  @NonNull
  public final LinearLayout todoExcutorRoot;

  @NonNull
  public final TextView todoExecutor;

  @NonNull
  public final TextView todoTime;

  private ChattingItemTodoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chattingContent, @NonNull TextView todoDescrip,
      @NonNull ImageView todoDoneIcon, @NonNull LinearLayout todoExcutorRoot,
      @NonNull TextView todoExecutor, @NonNull TextView todoTime) {
    this.rootView = rootView;
    this.chattingContent = chattingContent;
    this.todoDescrip = todoDescrip;
    this.todoDoneIcon = todoDoneIcon;
    this.todoExcutorRoot = todoExcutorRoot;
    this.todoExecutor = todoExecutor;
    this.todoTime = todoTime;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the view is attached by hand below. Passing
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.chatting_item_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemTodoBinding bind(@NonNull View rootView) {
    // Set to a view's name just before that view is looked up. A break out of the labelled block
    // therefore leaves it naming the first absent view.
    String missingId;
    missingId: {
      missingId = "chattingContent";
      LinearLayout chattingContent = rootView.findViewById(R.id.chatting_content);
      if (chattingContent == null) {
        break missingId;
      }

      missingId = "todoDescrip";
      TextView todoDescrip = rootView.findViewById(R.id.todo_descrip);
      if (todoDescrip == null) {
        break missingId;
      }

      missingId = "todoDoneIcon";
      ImageView todoDoneIcon = rootView.findViewById(R.id.todo_done_icon);
      if (todoDoneIcon == null) {
        break missingId;
      }

      missingId = "todoExcutorRoot";
      LinearLayout todoExcutorRoot = rootView.findViewById(R.id.todo_excutor_root);
      if (todoExcutorRoot == null) {
        break missingId;
      }

      missingId = "todoExecutor";
      TextView todoExecutor = rootView.findViewById(R.id.todo_executor);
      if (todoExecutor == null) {
        break missingId;
      }

      missingId = "todoTime";
      TextView todoTime = rootView.findViewById(R.id.todo_time);
      if (todoTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a LinearLayout, or the cast
      // throws.
      return new ChattingItemTodoBinding((LinearLayout) rootView, chattingContent, todoDescrip,
          todoDoneIcon, todoExcutorRoot, todoExecutor, todoTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
