/*
 * ButterKnife binding for ApplyListActivity. The constructors look up the list and empty-layout
 * views, which must exist, and assign them to the activity's fields; unbind sets those fields back
 * to null.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    // Without an explicit root view, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target, View source) {
    this.target = target;

    target.appListRv = Utils.findRequiredViewAsType(source, R.id.apply_list_rv, "field 'appListRv'", RecyclerView.class);
    target.appListEmpty = Utils.findRequiredView(source, R.id.no_data_layout, "field 'appListEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyListActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appListRv = null;
    target.appListEmpty = null;
  }
}
