/*
 * Binds the activity's four views by id and clears them again on unbind. The one-argument
 * constructor searches the window's decor view, so it must run after setContentView.
 */
package com.jallaza.todo.search.source;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class TodoSearchSourceActivity_ViewBinding implements Unbinder {
  private TodoSearchSourceActivity target;

  @UiThread
  public TodoSearchSourceActivity_ViewBinding(TodoSearchSourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoSearchSourceActivity_ViewBinding(TodoSearchSourceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearch'", EditText.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.search_content_clear, "field 'mSearchClear'", ImageView.class);
    target.mSourceList = Utils.findRequiredViewAsType(source, R.id.todo_search_source_list, "field 'mSourceList'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoSearchSourceActivity target = this.target;
    // unbind may run once; a second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mSearchClear = null;
    target.mSourceList = null;
    target.mNoDataLayout = null;
  }
}
