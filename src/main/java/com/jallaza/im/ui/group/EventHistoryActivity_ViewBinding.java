/*
 * Connects the event history activity's content list, empty view and empty-state refresh view to
 * its fields, and nulls them on unbind. No click handlers are set here.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class EventHistoryActivity_ViewBinding implements Unbinder {
  private EventHistoryActivity target;

  @UiThread
  public EventHistoryActivity_ViewBinding(EventHistoryActivity target) {
    // When no root view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventHistoryActivity_ViewBinding(EventHistoryActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRvContent'", RecyclerView.class);
    // These two are found as plain View, so only their presence is checked, not their type.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyRefresh = Utils.findRequiredView(source, R.id.empty_refresh, "field 'mEmptyRefresh'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind twice throws, because target has already been cleared.
    this.target = null;

    target.mRvContent = null;
    target.mEmptyView = null;
    target.mEmptyRefresh = null;
  }
}
