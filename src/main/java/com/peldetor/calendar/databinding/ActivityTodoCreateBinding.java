package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.calendar.R;
import com.peldetor.common.widget.StartAndEndTimeView;

public final class ActivityTodoCreateBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout; the cast in bind fixes that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final ConstraintLayout clMoreTab;

  @NonNull
  public final ConstraintLayout clRemind;

  @NonNull
  public final ConstraintLayout clStartTime;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final EditText todoCreateContent;

  @NonNull
  public final RelativeLayout todoCreateHandlerLayout;

  @NonNull
  public final RecyclerView todoCreateHandlerList;

  @NonNull
  public final TextView todoCreateHandlerNum;

  @NonNull
  public final StartAndEndTimeView todoCreateTime;

  /**
   * Kept as a plain View, so nothing is known here about its own children.
   */
  @NonNull
  public final View topBar;

  @NonNull
  public final TextView tvEndTime1;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvStartTime1;

  /**
   * Typed as RTextView, so the view under tv_upload_file must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final RTextView tvUploadFile;

  @NonNull
  public final View viewLineFileBottom;

  /**
   * Private, so bind is the only way to build an instance. Arguments map one to one, in order,
   * onto the fields, and each has already been null-checked by bind.
   */
  private ActivityTodoCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clEndTime, @NonNull ConstraintLayout clFile,
      @NonNull ConstraintLayout clMoreTab, @NonNull ConstraintLayout clRemind,
      @NonNull ConstraintLayout clStartTime, @NonNull RecyclerView rvFile,
      @NonNull EditText todoCreateContent, @NonNull RelativeLayout todoCreateHandlerLayout,
      @NonNull RecyclerView todoCreateHandlerList, @NonNull TextView todoCreateHandlerNum,
      @NonNull StartAndEndTimeView todoCreateTime, @NonNull View topBar,
      @NonNull TextView tvEndTime1, @NonNull TextView tvRemind, @NonNull TextView tvStartTime1,
      @NonNull RTextView tvUploadFile, @NonNull View viewLineFileBottom) {
    this.rootView = rootView;
    this.clEndTime = clEndTime;
    this.clFile = clFile;
    this.clMoreTab = clMoreTab;
    this.clRemind = clRemind;
    this.clStartTime = clStartTime;
    this.rvFile = rvFile;
    this.todoCreateContent = todoCreateContent;
    this.todoCreateHandlerLayout = todoCreateHandlerLayout;
    this.todoCreateHandlerList = todoCreateHandlerList;
    this.todoCreateHandlerNum = todoCreateHandlerNum;
    this.todoCreateTime = todoCreateTime;
    this.topBar = topBar;
    this.tvEndTime1 = tvEndTime1;
    this.tvRemind = tvRemind;
    this.tvStartTime1 = tvStartTime1;
    this.tvUploadFile = tvUploadFile;
    this.viewLineFileBottom = viewLineFileBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root. Had the
    // inflater attached it, inflate would return parent instead. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_todo_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoCreateBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step records the field name before the lookup. A break out of this labeled block then
    // carries that name to the throw at the end.
    missingId: {
      missingId = "clEndTime";
      // findViewById searches rootView and all its descendants and returns null when no view has
      // the ID, which the check below turns into a break.
      ConstraintLayout clEndTime = rootView.findViewById(R.id.cl_end_time);
      if (clEndTime == null) {
        break missingId;
      }

      missingId = "clFile";
      ConstraintLayout clFile = rootView.findViewById(R.id.cl_file);
      if (clFile == null) {
        break missingId;
      }

      missingId = "clMoreTab";
      ConstraintLayout clMoreTab = rootView.findViewById(R.id.cl_more_tab);
      if (clMoreTab == null) {
        break missingId;
      }

      missingId = "clRemind";
      ConstraintLayout clRemind = rootView.findViewById(R.id.cl_remind);
      if (clRemind == null) {
        break missingId;
      }

      missingId = "clStartTime";
      ConstraintLayout clStartTime = rootView.findViewById(R.id.cl_start_time);
      if (clStartTime == null) {
        break missingId;
      }

      missingId = "rvFile";
      RecyclerView rvFile = rootView.findViewById(R.id.rv_file);
      if (rvFile == null) {
        break missingId;
      }

      missingId = "todoCreateContent";
      EditText todoCreateContent = rootView.findViewById(R.id.todo_create_content);
      if (todoCreateContent == null) {
        break missingId;
      }

      missingId = "todoCreateHandlerLayout";
      RelativeLayout todoCreateHandlerLayout = rootView.findViewById(R.id.todo_create_handler_layout);
      if (todoCreateHandlerLayout == null) {
        break missingId;
      }

      missingId = "todoCreateHandlerList";
      RecyclerView todoCreateHandlerList = rootView.findViewById(R.id.todo_create_handler_list);
      if (todoCreateHandlerList == null) {
        break missingId;
      }

      missingId = "todoCreateHandlerNum";
      TextView todoCreateHandlerNum = rootView.findViewById(R.id.todo_create_handler_num);
      if (todoCreateHandlerNum == null) {
        break missingId;
      }

      missingId = "todoCreateTime";
      // The generic findViewById casts its result to the declared type on assignment, so a wrong
      // class fails here with ClassCastException.
      StartAndEndTimeView todoCreateTime = rootView.findViewById(R.id.todo_create_time);
      if (todoCreateTime == null) {
        break missingId;
      }

      missingId = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      missingId = "tvEndTime1";
      TextView tvEndTime1 = rootView.findViewById(R.id.tv_end_time1);
      if (tvEndTime1 == null) {
        break missingId;
      }

      missingId = "tvRemind";
      TextView tvRemind = rootView.findViewById(R.id.tv_remind);
      if (tvRemind == null) {
        break missingId;
      }

      missingId = "tvStartTime1";
      TextView tvStartTime1 = rootView.findViewById(R.id.tv_start_time1);
      if (tvStartTime1 == null) {
        break missingId;
      }

      missingId = "tvUploadFile";
      RTextView tvUploadFile = rootView.findViewById(R.id.tv_upload_file);
      if (tvUploadFile == null) {
        break missingId;
      }

      missingId = "viewLineFileBottom";
      View viewLineFileBottom = rootView.findViewById(R.id.view_line_file_bottom);
      if (viewLineFileBottom == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new ActivityTodoCreateBinding((LinearLayout) rootView, clEndTime, clFile, clMoreTab,
          clRemind, clStartTime, rvFile, todoCreateContent, todoCreateHandlerLayout,
          todoCreateHandlerList, todoCreateHandlerNum, todoCreateTime, topBar, tvEndTime1, tvRemind,
          tvStartTime1, tvUploadFile, viewLineFileBottom);
    }
    // Example: if only tv_remind is absent, the block breaks after missingId became "tvRemind",
    // and the message ends in tvRemind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
