/*
 * Binds item_schedule_detail_comment, a RelativeLayout root with a nested RelativeLayout and three
 * TextView children. Both inflate overloads end in bind, which resolves the four children in the
 * order the fields are declared. It returns an instance only when all of them exist, so every
 * public field is non-null. On the first missing view it throws NullPointerException with that
 * field's name.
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

public final class ItemScheduleDetailCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout todoCommentItem;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvCommentTime;

  private ItemScheduleDetailCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout todoCommentItem, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentName, @NonNull TextView tvCommentTime) {
    this.rootView = rootView;
    this.todoCommentItem = todoCommentItem;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentName = tvCommentName;
    this.tvCommentTime = tvCommentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no container layout
    // parameters and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent. attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_schedule_detail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDetailCommentBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    // The labeled block is left on the first null lookup, with missingId already naming that
    // field. For example, a tree that lacks only tv_comment_time yields "Missing required view
    // with ID: tvCommentTime".
    missingId: {
      missingId = "todoCommentItem";
      RelativeLayout todoCommentItem = rootView.findViewById(R.id.todo_comment_item);
      if (todoCommentItem == null) {
        break missingId;
      }

      missingId = "tvCommentContent";
      TextView tvCommentContent = rootView.findViewById(R.id.tv_comment_content);
      if (tvCommentContent == null) {
        break missingId;
      }

      missingId = "tvCommentName";
      TextView tvCommentName = rootView.findViewById(R.id.tv_comment_name);
      if (tvCommentName == null) {
        break missingId;
      }

      missingId = "tvCommentTime";
      TextView tvCommentTime = rootView.findViewById(R.id.tv_comment_time);
      if (tvCommentTime == null) {
        break missingId;
      }

      return new ItemScheduleDetailCommentBinding((RelativeLayout) rootView, todoCommentItem,
          tvCommentContent, tvCommentName, tvCommentTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
