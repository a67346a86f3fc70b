/*
 * Wires FindUserByPhoneActivity's annotated fields and its click handler to the views in its
 * layout. The constructor finds each required view by id, assigns it to the activity field, and
 * gives the four clickable views a debouncing listener that forwards to target.click. It keeps its
 * own references to those four views so that unbind can detach their listeners. unbind nulls the
 * activity fields and may run only once.
 */
package com.briroza.platform.common.module.finduser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class FindUserByPhoneActivity_ViewBinding implements Unbinder {
  private FindUserByPhoneActivity target;

  private View searchClearView;
  private View searchCancelView;
  private View searchTipView;
  private View emptyRefreshView;

  @UiThread
  public FindUserByPhoneActivity_ViewBinding(FindUserByPhoneActivity target) {
    // Using the window's decor view as the root makes every view in the activity's layout
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindUserByPhoneActivity_ViewBinding(final FindUserByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup fail; the description string
    // names the field in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_content_clear, "field 'mSearchClearImg' and method 'click'");
    target.mSearchClearImg = view;
    searchClearView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'click'");
    target.mSearchCancel = view;
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tip_layout, "field 'mSearchTip' and method 'click'");
    target.mSearchTip = view;
    searchTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSearchPhone = Utils.findRequiredViewAsType(source, R.id.search_tip_phone, "field 'mSearchPhone'", TextView.class);
    target.mOutsiderList = Utils.findRequiredViewAsType(source, R.id.search_outsider_list, "field 'mOutsiderList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoData'");
    target.mNoNet = Utils.findRequiredView(source, R.id.empty_view, "field 'mNoNet'");
    // The retry button has no field in the activity and is only wired to the click handler.
    view = Utils.findRequiredView(source, R.id.empty_refresh, "method 'click'");
    emptyRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindUserByPhoneActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSearchClearImg = null;
    target.mSearchCancel = null;
    target.mSearchTip = null;
    target.mSearchPhone = null;
    target.mOutsiderList = null;
    target.mNoData = null;
    target.mNoNet = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    searchTipView.setOnClickListener(null);
    searchTipView = null;
    emptyRefreshView.setOnClickListener(null);
    emptyRefreshView = null;
  }
}
