/*
 * Looks up the activity's list, empty-state view and swipe-refresh layout by id and stores them in
 * the activity's fields, then clears those fields in unbind. Every lookup is required, so a
 * missing id throws during construction, and unbind may run only once per instance.
 */
package com.jallaza.im.ui.mark;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class MarkActivity_ViewBinding implements Unbinder {
  private MarkActivity target;

  @UiThread
  public MarkActivity_ViewBinding(MarkActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkActivity_ViewBinding(MarkActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRvList'", RecyclerView.class);
    target.mVEmpty = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mVEmpty'");
    target.mReshLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'mReshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mVEmpty = null;
    target.mReshLayout = null;
  }
}
