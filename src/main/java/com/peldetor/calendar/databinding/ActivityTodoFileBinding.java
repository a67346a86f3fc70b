package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ActivityTodoFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View includeNoDataLayout;

  @NonNull
  public final RecyclerView todoFileList;

  @NonNull
  public final View topBar;

  private ActivityTodoFileBinding(@NonNull RelativeLayout rootView,
      @NonNull View includeNoDataLayout, @NonNull RecyclerView todoFileList,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.includeNoDataLayout = includeNoDataLayout;
    this.todoFileList = todoFileList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself, so root is the layout root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_todo_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoFileBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "includeNoDataLayout";
      View includeNoDataLayout = rootView.findViewById(R.id.include_no_data_layout);
      if (includeNoDataLayout == null) {
        break missingId;
      }

      missingId = "todoFileList";
      RecyclerView todoFileList = rootView.findViewById(R.id.todo_file_list);
      if (todoFileList == null) {
        break missingId;
      }

      missingId = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityTodoFileBinding((RelativeLayout) rootView, includeNoDataLayout,
          todoFileList, topBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
