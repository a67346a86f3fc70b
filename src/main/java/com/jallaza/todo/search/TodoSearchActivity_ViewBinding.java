package com.jallaza.todo.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class TodoSearchActivity_ViewBinding implements Unbinder {
  private TodoSearchActivity target;

  /**
   * Cancel view, kept so unbind can remove its click listener.
   */
  private View view2131493460;

  /**
   * Source clear view, kept so unbind can remove its click listener.
   */
  private View view2131493669;

  @UiThread
  public TodoSearchActivity_ViewBinding(TodoSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoSearchActivity_ViewBinding(final TodoSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearch'", EditText.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.search_content_clear, "field 'mSearchClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'onClick'");
    target.mSearchCancel = Utils.castView(view, R.id.search_cancel, "field 'mSearchCancel'", TextView.class);
    view2131493460 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.todo_search_source_clear, "field 'mSourceClear' and method 'onClick'");
    target.mSourceClear = Utils.castView(view, R.id.todo_search_source_clear, "field 'mSourceClear'", ImageView.class);
    view2131493669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSourceList = Utils.findRequiredViewAsType(source, R.id.todo_search_source_list, "field 'mSourceList'", RecyclerView.class);
    target.mTodoList = Utils.findRequiredViewAsType(source, R.id.todo_search_list, "field 'mTodoList'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoSearchActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mSearchClear = null;
    target.mSearchCancel = null;
    target.mSourceClear = null;
    target.mSourceList = null;
    target.mTodoList = null;
    target.mNoDataLayout = null;

    view2131493460.setOnClickListener(null);
    view2131493460 = null;
    view2131493669.setOnClickListener(null);
    view2131493669 = null;
  }
}
