/*
 * Looks up the history-file screen's views by id and stores them in the activity's fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Each lookup must find a view of the
 * stated type, or ButterKnife throws an error that names the field. A binding can be unbound only
 * once.
 */
package com.jallaza.im.ui.historymsg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryFileActivity_ViewBinding implements Unbinder {
  private HistoryFileActivity target;

  @UiThread
  public HistoryFileActivity_ViewBinding(HistoryFileActivity target) {
    // The window's content must already be set, because every lookup below is required and fails
    // when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryFileActivity_ViewBinding(HistoryFileActivity target, View source) {
    this.target = target;

    target.mRvHistoryFile = Utils.findRequiredViewAsType(source, R.id.rv_history_file, "field 'mRvHistoryFile'", RecyclerView.class);
    // The empty layout is kept as a plain View, so no type check is made for it.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout_history_file, "field 'mEmptyLayout'");
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchET'", EditText.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.search_content_clear, "field 'mSearchClear'", ImageView.class);
    target.mSearchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'mSearchCancel'", TextView.class);
    target.mRefereshLayout = Utils.findRequiredViewAsType(source, R.id.refereshLayout, "field 'mRefereshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFileActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistoryFile = null;
    target.mEmptyLayout = null;
    target.mSearchET = null;
    target.mSearchClear = null;
    target.mSearchCancel = null;
    target.mRefereshLayout = null;
  }
}
