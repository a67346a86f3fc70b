package com.jallaza.todo.handler;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class TodoHandlerActivity_ViewBinding implements Unbinder {
  private TodoHandlerActivity target;

  @UiThread
  public TodoHandlerActivity_ViewBinding(TodoHandlerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoHandlerActivity_ViewBinding(TodoHandlerActivity target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearch'", EditText.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.search_content_clear, "field 'mSearchClear'", ImageView.class);
    target.mHandlerList = Utils.findRequiredViewAsType(source, R.id.todo_handler_list, "field 'mHandlerList'", RecyclerView.class);
    // mNoDataLayout is bound as a plain View, with no type check.
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoHandlerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mSearchClear = null;
    target.mHandlerList = null;
    target.mNoDataLayout = null;
  }
}
