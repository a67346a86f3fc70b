/*
 * Binds the activity's list and empty-state views from the inflated layout, and clears them again
 * on unbind.
 */
package com.jallaza.todo.file;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class TodoFileActivity_ViewBinding implements Unbinder {
  private TodoFileActivity target;

  @UiThread
  public TodoFileActivity_ViewBinding(TodoFileActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoFileActivity_ViewBinding(TodoFileActivity target, View source) {
    this.target = target;

    target.mFileList = Utils.findRequiredViewAsType(source, R.id.todo_file_list, "field 'mFileList'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoFileActivity target = this.target;
    // A second unbind fails fast, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileList = null;
    target.mNoDataLayout = null;
  }
}
