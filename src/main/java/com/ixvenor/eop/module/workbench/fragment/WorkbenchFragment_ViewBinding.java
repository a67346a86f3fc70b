/*
 * Links WorkbenchFragment's four view fields and its onClick handler to the inflated fragment
 * layout. The constructor looks up each view under the given root and fails if one is missing or
 * of the wrong type. unbind, which the fragment calls from onDestroyView, clears them again and
 * detaches the click listener.
 */
package com.ixvenor.eop.module.workbench.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvenor.eop.test.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  private WorkbenchFragment target;

  private View emptyRefreshView;

  @UiThread
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_bench_list, "field 'mRecyclerView'", RecyclerView.class);
    // The empty and no-data views are bound as plain View, so any view type in the layout is
    // accepted for them.
    target.mNoNetView = Utils.findRequiredView(source, com.peldetor.im.R.id.empty_view, "field 'mNoNetView'");
    target.mNoDataView = Utils.findRequiredView(source, com.peldetor.im.R.id.no_data_layout, "field 'mNoDataView'");
    View view;
    view = Utils.findRequiredView(source, com.peldetor.im.R.id.empty_refresh, "method 'onClick'");
    emptyRefreshView = view;
    // The empty-view refresh button forwards taps to onClick through a debouncing listener, which
    // drops rapid repeat taps.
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
    WorkbenchFragment target = this.target;
    // A second unbind throws because the first one cleared target. After this the fragment's view
    // fields stay null until the next bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoNetView = null;
    target.mNoDataView = null;

    emptyRefreshView.setOnClickListener(null);
    emptyRefreshView = null;
  }
}
