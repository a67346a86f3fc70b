/*
 * Binds the header shown above a comment list on a detail screen: a check box, content and time
 * labels, file, handler and remind rows, a handler RecyclerView with its divider, and start and
 * end time labels. inflate builds the layout without attaching it unless asked, then calls bind.
 * bind checks fourteen child views in a fixed order, and the first one missing ends binding with a
 * NullPointerException that names its field. The binding holds only final references, so adapters
 * or click handlers elsewhere work through these fields.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RCheckBox;
import com.peldetor.calendar.R;

public final class TodoCommentListHeaderBinding implements ViewBinding {
  /**
   * The header root, cast by bind to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check box state is neither read nor set here; toggling it changes only the widget until
   * code elsewhere responds.
   */
  @NonNull
  public final RCheckBox todoDetailCheckbox;

  @NonNull
  public final TextView todoDetailContent;

  @NonNull
  public final LinearLayout todoDetailDeleteLayout;

  @NonNull
  public final RelativeLayout todoDetailFileLayout;

  @NonNull
  public final TextView todoDetailFileTv;

  @NonNull
  public final RelativeLayout todoDetailHandlerLayout;

  /**
   * A RecyclerView is exposed without an adapter or layout manager; one must be set before it can
   * show items.
   */
  @NonNull
  public final RecyclerView todoDetailHandlerList;

  /**
   * Typed as plain View, so its lookup needs no cast and any view class placed in the layout under
   * that ID is accepted.
   */
  @NonNull
  public final View todoDetailHandlerListDivider;

  /**
   * Exposed for showing a count as text; nothing here ties it to the handler list's item count.
   */
  @NonNull
  public final TextView todoDetailHandlerNum;

  @NonNull
  public final RelativeLayout todoDetailRemindLayout;

  @NonNull
  public final TextView todoDetailRemindTv;

  @NonNull
  public final TextView todoDetailTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * Private constructor that stores fourteen child views plus the root; only bind calls it, after
   * every reference has been checked for null.
   */
  private TodoCommentListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RCheckBox todoDetailCheckbox, @NonNull TextView todoDetailContent,
      @NonNull LinearLayout todoDetailDeleteLayout,
      @NonNull RelativeLayout todoDetailFileLayout, @NonNull TextView todoDetailFileTv,
      @NonNull RelativeLayout todoDetailHandlerLayout,
      @NonNull RecyclerView todoDetailHandlerList, @NonNull View todoDetailHandlerListDivider,
      @NonNull TextView todoDetailHandlerNum, @NonNull RelativeLayout todoDetailRemindLayout,
      @NonNull TextView todoDetailRemindTv, @NonNull TextView todoDetailTime,
      @NonNull TextView tvTimeEnd, @NonNull TextView tvTimeStart) {
    this.rootView = rootView;
    this.todoDetailCheckbox = todoDetailCheckbox;
    this.todoDetailContent = todoDetailContent;
    this.todoDetailDeleteLayout = todoDetailDeleteLayout;
    this.todoDetailFileLayout = todoDetailFileLayout;
    this.todoDetailFileTv = todoDetailFileTv;
    this.todoDetailHandlerLayout = todoDetailHandlerLayout;
    this.todoDetailHandlerList = todoDetailHandlerList;
    this.todoDetailHandlerListDivider = todoDetailHandlerListDivider;
    this.todoDetailHandlerNum = todoDetailHandlerNum;
    this.todoDetailRemindLayout = todoDetailRemindLayout;
    this.todoDetailRemindTv = todoDetailRemindTv;
    this.todoDetailTime = todoDetailTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoCommentListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form for building the header before any parent exists; its layout params come
    // from wherever it is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoCommentListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching;
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.todo_comment_list_header, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoCommentListHeaderBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "todoDetailCheckbox";
      RCheckBox todoDetailCheckbox = (RCheckBox) rootView.findViewById(R.id.todo_detail_checkbox);
      if (todoDetailCheckbox == null) {
        break missingId;
      }

      missingId = "todoDetailContent";
      TextView todoDetailContent = (TextView) rootView.findViewById(R.id.todo_detail_content);
      if (todoDetailContent == null) {
        break missingId;
      }

      missingId = "todoDetailDeleteLayout";
      LinearLayout todoDetailDeleteLayout = (LinearLayout) rootView.findViewById(R.id.todo_detail_delete_layout);
      if (todoDetailDeleteLayout == null) {
        break missingId;
      }

      missingId = "todoDetailFileLayout";
      RelativeLayout todoDetailFileLayout = (RelativeLayout) rootView.findViewById(R.id.todo_detail_file_layout);
      if (todoDetailFileLayout == null) {
        break missingId;
      }

      missingId = "todoDetailFileTv";
      TextView todoDetailFileTv = (TextView) rootView.findViewById(R.id.todo_detail_file_tv);
      if (todoDetailFileTv == null) {
        break missingId;
      }

      missingId = "todoDetailHandlerLayout";
      RelativeLayout todoDetailHandlerLayout = (RelativeLayout) rootView.findViewById(R.id.todo_detail_handler_layout);
      if (todoDetailHandlerLayout == null) {
        break missingId;
      }

      missingId = "todoDetailHandlerList";
      RecyclerView todoDetailHandlerList = (RecyclerView) rootView.findViewById(R.id.todo_detail_handler_list);
      if (todoDetailHandlerList == null) {
        break missingId;
      }

      missingId = "todoDetailHandlerListDivider";
      // The only lookup without a cast, matching the View type of its field; a null result still
      // ends binding like every other lookup.
      View todoDetailHandlerListDivider = rootView.findViewById(R.id.todo_detail_handler_list_divider);
      if (todoDetailHandlerListDivider == null) {
        break missingId;
      }

      missingId = "todoDetailHandlerNum";
      TextView todoDetailHandlerNum = (TextView) rootView.findViewById(R.id.todo_detail_handler_num);
      if (todoDetailHandlerNum == null) {
        break missingId;
      }

      missingId = "todoDetailRemindLayout";
      RelativeLayout todoDetailRemindLayout = (RelativeLayout) rootView.findViewById(R.id.todo_detail_remind_layout);
      if (todoDetailRemindLayout == null) {
        break missingId;
      }

      missingId = "todoDetailRemindTv";
      TextView todoDetailRemindTv = (TextView) rootView.findViewById(R.id.todo_detail_remind_tv);
      if (todoDetailRemindTv == null) {
        break missingId;
      }

      missingId = "todoDetailTime";
      TextView todoDetailTime = (TextView) rootView.findViewById(R.id.todo_detail_time);
      if (todoDetailTime == null) {
        break missingId;
      }

      missingId = "tvTimeEnd";
      TextView tvTimeEnd = (TextView) rootView.findViewById(R.id.tv_time_end);
      if (tvTimeEnd == null) {
        break missingId;
      }

      missingId = "tvTimeStart";
      TextView tvTimeStart = (TextView) rootView.findViewById(R.id.tv_time_start);
      if (tvTimeStart == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fourteen children are found; a different
      // root type throws ClassCastException here rather than the null check.
      return new TodoCommentListHeaderBinding((LinearLayout) rootView, todoDetailCheckbox,
          todoDetailContent, todoDetailDeleteLayout, todoDetailFileLayout, todoDetailFileTv,
          todoDetailHandlerLayout, todoDetailHandlerList, todoDetailHandlerListDivider,
          todoDetailHandlerNum, todoDetailRemindLayout, todoDetailRemindTv, todoDetailTime,
          tvTimeEnd, tvTimeStart);
    }
    // Reports the field name held in missingId at the moment of the break, for example "Missing
    // required view with ID: tvTimeStart".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
