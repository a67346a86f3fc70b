package com.jallaza.todo.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class TodoCreateActivity_ViewBinding implements Unbinder {
  private TodoCreateActivity target;

  private View sourceLayoutView;

  private View handlerLayoutView;

  @UiThread
  public TodoCreateActivity_ViewBinding(TodoCreateActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoCreateActivity_ViewBinding(final TodoCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mContentEV = Utils.findRequiredViewAsType(source, R.id.todo_create_content, "field 'mContentEV'", EditText.class);
    target.mContentNum = Utils.findRequiredViewAsType(source, R.id.todo_create_content_num, "field 'mContentNum'", TextView.class);
    target.mHandlerNum = Utils.findRequiredViewAsType(source, R.id.todo_create_handler_num, "field 'mHandlerNum'", TextView.class);
    target.mHandlerList = Utils.findRequiredViewAsType(source, R.id.todo_create_handler_list, "field 'mHandlerList'", RecyclerView.class);
    target.mSourceIV = Utils.findRequiredViewAsType(source, R.id.todo_create_source_icon, "field 'mSourceIV'", ImageView.class);
    target.mSourceTV = Utils.findRequiredViewAsType(source, R.id.todo_create_source_tv, "field 'mSourceTV'", TextView.class);
    // The source row is both a field and a click target, so it is found once, cast, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.todo_create_source_layout, "field 'mSourceLayout' and method 'onClick'");
    target.mSourceLayout = Utils.castView(view, R.id.todo_create_source_layout, "field 'mSourceLayout'", RelativeLayout.class);
    sourceLayoutView = view;
    // The debouncing listener ignores taps that arrive right after a handled one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSourceDivider = Utils.findRequiredView(source, R.id.todo_create_source_divider, "field 'mSourceDivider'");
    view = Utils.findRequiredView(source, R.id.todo_create_handler_layout, "method 'onClick'");
    handlerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoCreateActivity target = this.target;
    // A second unbind throws; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEV = null;
    target.mContentNum = null;
    target.mHandlerNum = null;
    target.mHandlerList = null;
    target.mSourceIV = null;
    target.mSourceTV = null;
    target.mSourceLayout = null;
    target.mSourceDivider = null;

    sourceLayoutView.setOnClickListener(null);
    sourceLayoutView = null;
    handlerLayoutView.setOnClickListener(null);
    handlerLayoutView = null;
  }
}
