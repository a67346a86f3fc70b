/*
 * Binds the fragment's search box, clear and cancel controls, result list, empty layout,
 * no-network panel and selection bar, setting ten fields on it. Six views get debounced click
 * listeners that call the fragment's onClick with the clicked view: clear, cancel, select number,
 * select action, back image and error refresh icon. unbind nulls the ten fields, then removes the
 * six listeners, and calling it twice throws.
 */
package com.jallaza.im.ui.search;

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

import com.jallaza.im.R;

public class SpecificSearchFragment_ViewBinding implements Unbinder {
  private SpecificSearchFragment target;

  private View clearView;

  private View cancelView;

  private View selectNumView;

  private View selectActionView;

  /**
   * backView and refreshIconView have no fragment field, so these references exist only for
   * listener removal.
   */
  private View backView;

  private View refreshIconView;

  @UiThread
  public SpecificSearchFragment_ViewBinding(final SpecificSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchEdit'", EditText.class);
    // A missing id throws IllegalStateException naming the field and method from this string, and
    // a wrong type fails in castView the same way.
    view = Utils.findRequiredView(source, R.id.search_content_clear, "field 'mSearchClearImg' and method 'onClick'");
    target.mSearchClearImg = Utils.castView(view, R.id.search_content_clear, "field 'mSearchClearImg'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'onClick'");
    target.mSearchCancel = Utils.castView(view, R.id.search_cancel, "field 'mSearchCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must contain specific_search_content_list as a RecyclerView, or construction
    // throws.
    target.mList = Utils.findRequiredViewAsType(source, R.id.specific_search_content_list, "field 'mList'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mEmptyLayout'");
    target.mNoNet = Utils.findRequiredView(source, R.id.layout_error_refresh, "field 'mNoNet'");
    target.mNoNetDesc = Utils.findRequiredViewAsType(source, R.id.error_desc, "field 'mNoNetDesc'", TextView.class);
    // mSelectView is bound as a plain View with no listener, unlike the select number and action
    // views after it.
    target.mSelectView = Utils.findRequiredView(source, R.id.select_count, "field 'mSelectView'");
    view = Utils.findRequiredView(source, R.id.select_num, "field 'mSelectNum' and method 'onClick'");
    target.mSelectNum = Utils.castView(view, R.id.select_num, "field 'mSelectNum'", TextView.class);
    selectNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_action, "field 'mSelectAction' and method 'onClick'");
    target.mSelectAction = Utils.castView(view, R.id.select_action, "field 'mSelectAction'", TextView.class);
    selectActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like every listener here, it passes the clicked view itself, so one onClick handles all six
    // sources.
    view = Utils.findRequiredView(source, R.id.img_specific_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_refresh_icon, "method 'onClick'");
    refreshIconView = view;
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
    SpecificSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes a repeated call fail at the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.mSearchEdit = null;
    target.mSearchClearImg = null;
    target.mSearchCancel = null;
    target.mList = null;
    target.mEmptyLayout = null;
    target.mNoNet = null;
    target.mNoNetDesc = null;
    target.mSelectView = null;
    target.mSelectNum = null;
    target.mSelectAction = null;

    // Detaching is needed because each listener captured the fragment, and without it a view kept
    // alive elsewhere would keep the fragment reachable.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    selectNumView.setOnClickListener(null);
    selectNumView = null;
    selectActionView.setOnClickListener(null);
    selectActionView = null;
    backView.setOnClickListener(null);
    backView = null;
    refreshIconView.setOnClickListener(null);
    refreshIconView = null;
  }
}
