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

public final class ActivityTodoSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View; views inside the include must be looked up from it directly.
   */
  @NonNull
  public final View includeCommSearch;

  @NonNull
  public final RecyclerView todoSearchList;

  private ActivityTodoSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull View includeCommSearch, @NonNull RecyclerView todoSearchList) {
    this.rootView = rootView;
    this.includeCommSearch = includeCommSearch;
    this.todoSearchList = todoSearchList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_todo_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoSearchBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "includeCommSearch";
      View includeCommSearch = rootView.findViewById(R.id.include_comm_search);
      if (includeCommSearch == null) {
        break missingId;
      }

      missingId = "todoSearchList";
      RecyclerView todoSearchList = rootView.findViewById(R.id.todo_search_list);
      if (todoSearchList == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityTodoSearchBinding((RelativeLayout) rootView, includeCommSearch,
          todoSearchList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
