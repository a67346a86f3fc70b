package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;

public final class LayoutHomeCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmailCount;

  @NonNull
  public final LinearLayout layoutTodoCenterCount;

  @NonNull
  public final LinearLayout layoutTodoCount;

  /**
   * This is separate from the root: it is the child with id ll_count, while getRoot returns the
   * LinearLayout passed to bind.
   */
  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailCount;

  @NonNull
  public final TextView tvTodo;

  @NonNull
  public final TextView tvTodoCenter;

  @NonNull
  public final TextView tvTodoCenterCount;

  @NonNull
  public final TextView tvTodoCount;

  private LayoutHomeCountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmailCount, @NonNull LinearLayout layoutTodoCenterCount,
      @NonNull LinearLayout layoutTodoCount, @NonNull LinearLayout llCount,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailCount, @NonNull TextView tvTodo,
      @NonNull TextView tvTodoCenter, @NonNull TextView tvTodoCenterCount,
      @NonNull TextView tvTodoCount) {
    this.rootView = rootView;
    this.layoutEmailCount = layoutEmailCount;
    this.layoutTodoCenterCount = layoutTodoCenterCount;
    this.layoutTodoCount = layoutTodoCount;
    this.llCount = llCount;
    this.tvEmail = tvEmail;
    this.tvEmailCount = tvEmailCount;
    this.tvTodo = tvTodo;
    this.tvTodoCenter = tvTodoCenter;
    this.tvTodoCenterCount = tvTodoCenterCount;
    this.tvTodoCount = tvTodoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root, but attaching is done separately. A
    // null parent is therefore fine unless attachToParent is true, in which case addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCountBinding bind(@NonNull View rootView) {
    String id;
    // Worked case: if only tv_todo_center is missing, the first seven lookups succeed and id has
    // just been set to tvTodoCenter when the search returns null. The thrown message then ends
    // with tvTodoCenter, and the last two lookups never run.
    missingId: {
      id = "layoutEmailCount";
      LinearLayout layoutEmailCount = rootView.findViewById(R.id.layout_email_count);
      if (layoutEmailCount == null) {
        break missingId;
      }

      id = "layoutTodoCenterCount";
      LinearLayout layoutTodoCenterCount = rootView.findViewById(R.id.layout_todo_center_count);
      if (layoutTodoCenterCount == null) {
        break missingId;
      }

      id = "layoutTodoCount";
      LinearLayout layoutTodoCount = rootView.findViewById(R.id.layout_todo_count);
      if (layoutTodoCount == null) {
        break missingId;
      }

      id = "llCount";
      LinearLayout llCount = rootView.findViewById(R.id.ll_count);
      if (llCount == null) {
        break missingId;
      }

      id = "tvEmail";
      TextView tvEmail = rootView.findViewById(R.id.tv_email);
      if (tvEmail == null) {
        break missingId;
      }

      id = "tvEmailCount";
      TextView tvEmailCount = rootView.findViewById(R.id.tv_email_count);
      if (tvEmailCount == null) {
        break missingId;
      }

      id = "tvTodo";
      TextView tvTodo = rootView.findViewById(R.id.tv_todo);
      if (tvTodo == null) {
        break missingId;
      }

      id = "tvTodoCenter";
      TextView tvTodoCenter = rootView.findViewById(R.id.tv_todo_center);
      if (tvTodoCenter == null) {
        break missingId;
      }

      id = "tvTodoCenterCount";
      TextView tvTodoCenterCount = rootView.findViewById(R.id.tv_todo_center_count);
      if (tvTodoCenterCount == null) {
        break missingId;
      }

      id = "tvTodoCount";
      TextView tvTodoCount = rootView.findViewById(R.id.tv_todo_count);
      if (tvTodoCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The TextViews and
      // LinearLayouts share types, so swapping two of them would still compile but assign the
      // wrong view to a field.
      return new LayoutHomeCountBinding((LinearLayout) rootView, layoutEmailCount,
          layoutTodoCenterCount, layoutTodoCount, llCount, tvEmail, tvEmailCount, tvTodo,
          tvTodoCenter, tvTodoCenterCount, tvTodoCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
