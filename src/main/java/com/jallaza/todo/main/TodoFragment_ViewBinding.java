package com.jallaza.todo.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

/**
 * Binds the fragment's views from the given root and clears them on unbind.
 */
public class TodoFragment_ViewBinding implements Unbinder {
  private TodoFragment target;

  @UiThread
  public TodoFragment_ViewBinding(TodoFragment target, View source) {
    this.target = target;

    // Every lookup throws if the id is absent or the view has another type, so the layout and
    // fields must stay in step.
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBarView'", ConstraintLayout.class);
    target.mTodoMyList = Utils.findRequiredViewAsType(source, R.id.todo_my_list, "field 'mTodoMyList'", RecyclerView.class);
    target.mTodoPublishList = Utils.findRequiredViewAsType(source, R.id.todo_publish_list, "field 'mTodoPublishList'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
    target.mShade = Utils.findRequiredView(source, R.id.todo_list_shade, "field 'mShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoFragment target = this.target;
    // Unbinding twice throws, and afterwards the fragment holds no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mTodoMyList = null;
    target.mTodoPublishList = null;
    target.mNoDataLayout = null;
    target.mShade = null;
  }
}
