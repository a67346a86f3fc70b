package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.peldetor.calendar.R;

public final class ActivityTodoMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View todoMemberDivider;

  @NonNull
  public final TextView todoMemberFinish;

  /**
   * Held as a plain View; nothing here positions or sizes it.
   */
  @NonNull
  public final View todoMemberIndicator;

  @NonNull
  public final TextView todoMemberNotFinish;

  @NonNull
  public final LinearLayout todoMemberTabLayout;

  @NonNull
  public final ViewPager todoMemberViewPager;

  @NonNull
  public final View topBar;

  private ActivityTodoMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull View todoMemberDivider, @NonNull TextView todoMemberFinish,
      @NonNull View todoMemberIndicator, @NonNull TextView todoMemberNotFinish,
      @NonNull LinearLayout todoMemberTabLayout, @NonNull ViewPager todoMemberViewPager,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.todoMemberDivider = todoMemberDivider;
    this.todoMemberFinish = todoMemberFinish;
    this.todoMemberIndicator = todoMemberIndicator;
    this.todoMemberNotFinish = todoMemberNotFinish;
    this.todoMemberTabLayout = todoMemberTabLayout;
    this.todoMemberViewPager = todoMemberViewPager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_todo_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoMemberBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "todoMemberDivider";
      View todoMemberDivider = rootView.findViewById(R.id.todo_member_divider);
      if (todoMemberDivider == null) {
        break missingId;
      }

      missingId = "todoMemberFinish";
      TextView todoMemberFinish = rootView.findViewById(R.id.todo_member_finish);
      if (todoMemberFinish == null) {
        break missingId;
      }

      missingId = "todoMemberIndicator";
      View todoMemberIndicator = rootView.findViewById(R.id.todo_member_indicator);
      if (todoMemberIndicator == null) {
        break missingId;
      }

      missingId = "todoMemberNotFinish";
      TextView todoMemberNotFinish = rootView.findViewById(R.id.todo_member_not_finish);
      if (todoMemberNotFinish == null) {
        break missingId;
      }

      missingId = "todoMemberTabLayout";
      LinearLayout todoMemberTabLayout = rootView.findViewById(R.id.todo_member_tab_layout);
      if (todoMemberTabLayout == null) {
        break missingId;
      }

      missingId = "todoMemberViewPager";
      // findViewById searches the whole subtree under rootView and returns null when no view has
      // this ID.
      ViewPager todoMemberViewPager = rootView.findViewById(R.id.todo_member_view_pager);
      if (todoMemberViewPager == null) {
        break missingId;
      }

      missingId = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityTodoMemberBinding((RelativeLayout) rootView, todoMemberDivider,
          todoMemberFinish, todoMemberIndicator, todoMemberNotFinish, todoMemberTabLayout,
          todoMemberViewPager, topBar);
    }
    // Reached only by a break, so missingId is always assigned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
