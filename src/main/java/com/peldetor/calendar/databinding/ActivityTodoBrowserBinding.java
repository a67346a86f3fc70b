package com.peldetor.calendar.databinding;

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

import com.peldetor.calendar.R;

public final class ActivityTodoBrowserBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so callers get no typed access to the views inside it and must look
   * those up themselves.
   */
  @NonNull
  public final View includeNoDataLayout;

  @NonNull
  public final ImageView ivAddTodo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSearchTodo;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView todoMyList;

  @NonNull
  public final RecyclerView todoPublishList;

  @NonNull
  public final RelativeLayout topRl;

  private ActivityTodoBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull View includeNoDataLayout, @NonNull ImageView ivAddTodo, @NonNull ImageView ivArrow,
      @NonNull ImageView ivSearchTodo, @NonNull ImageView leftImg, @NonNull TextView title,
      @NonNull RecyclerView todoMyList, @NonNull RecyclerView todoPublishList,
      @NonNull RelativeLayout topRl) {
    this.rootView = rootView;
    this.includeNoDataLayout = includeNoDataLayout;
    this.ivAddTodo = ivAddTodo;
    this.ivArrow = ivArrow;
    this.ivSearchTodo = ivSearchTodo;
    this.leftImg = leftImg;
    this.title = title;
    this.todoMyList = todoMyList;
    this.todoPublishList = todoPublishList;
    this.topRl = topRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // for the root. Attaching is done by hand below, so when attachToParent is true parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_todo_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoBrowserBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to a field name before each lookup, so a break leaves it naming the first
    // view not found. Example: if iv_arrow is absent but the three views looked up before it
    // exist, the block exits at the ivArrow check and the message ends in ivArrow.
    missingId: {
      missingId = "includeNoDataLayout";
      View includeNoDataLayout = rootView.findViewById(R.id.include_no_data_layout);
      if (includeNoDataLayout == null) {
        break missingId;
      }

      missingId = "ivAddTodo";
      ImageView ivAddTodo = rootView.findViewById(R.id.iv_add_todo);
      if (ivAddTodo == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingId = "ivSearchTodo";
      ImageView ivSearchTodo = rootView.findViewById(R.id.iv_search_todo);
      if (ivSearchTodo == null) {
        break missingId;
      }

      missingId = "leftImg";
      ImageView leftImg = rootView.findViewById(R.id.left_img);
      if (leftImg == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "todoMyList";
      RecyclerView todoMyList = rootView.findViewById(R.id.todo_my_list);
      if (todoMyList == null) {
        break missingId;
      }

      missingId = "todoPublishList";
      RecyclerView todoPublishList = rootView.findViewById(R.id.todo_publish_list);
      if (todoPublishList == null) {
        break missingId;
      }

      missingId = "topRl";
      RelativeLayout topRl = rootView.findViewById(R.id.top_rl);
      if (topRl == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityTodoBrowserBinding((RelativeLayout) rootView, includeNoDataLayout,
          ivAddTodo, ivArrow, ivSearchTodo, leftImg, title, todoMyList, todoPublishList, topRl);
    }
    // Reached only through a break, so missingId always holds the name of the failed lookup here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
