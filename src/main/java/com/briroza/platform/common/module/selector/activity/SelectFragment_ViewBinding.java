/*
 * Binds seven views from the inflated layout into SelectFragment's fields and nulls them again on
 * unbind, in the form Butter Knife's Unbinder expects.
 */
package com.briroza.platform.common.module.selector.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class SelectFragment_ViewBinding implements Unbinder {
  private SelectFragment target;

  @UiThread
  public SelectFragment_ViewBinding(SelectFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given type, so a layout change shows up as soon as the fragment binds.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mContent'", EditText.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.search_content_tv, "field 'mContentTv'", TextView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchLayout'", LinearLayout.class);
    target.vSelectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'vSelectNum'", TextView.class);
    target.vSelectAction = Utils.findRequiredViewAsType(source, R.id.select_action, "field 'vSelectAction'", TextView.class);
    // Fetched without a type check, so this field only needs to be a View.
    target.vSelectCount = Utils.findRequiredView(source, R.id.select_count, "field 'vSelectCount'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mContentTv = null;
    target.vList = null;
    target.searchLayout = null;
    target.vSelectNum = null;
    target.vSelectAction = null;
    target.vSelectCount = null;
  }
}
