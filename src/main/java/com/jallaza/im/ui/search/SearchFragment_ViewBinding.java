/*
 * Connects a search fragment to its views: the search box, the clear and cancel controls, the
 * no-network panel and its description, the result list, the empty layout, and a selection bar
 * with count and action texts. Ten fields are set on the fragment. Five views get click listeners,
 * and each listener forwards to the fragment's onClick with the clicked view. unbind nulls the ten
 * fields, then detaches the five listeners, and it may run only once.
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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Each of these five fields holds a view that gets a listener in the constructor, kept so unbind
   * can detach it even after the fragment's own fields are nulled.
   */
  private View clearView;

  private View cancelView;

  private View selectNumView;

  private View selectActionView;

  /**
   * The refresh icon has no fragment field, so this is the only reference to it here.
   */
  private View refreshIconView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup so that the field cast and the listener attach to the same
    // found view.
    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchEdit'", EditText.class);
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
    // Plain findRequiredView returns a View without a cast, so mNoNet and mSelectView accept any
    // view type.
    target.mNoNet = Utils.findRequiredView(source, R.id.layout_error_refresh, "field 'mNoNet'");
    target.mNoNetDesc = Utils.findRequiredViewAsType(source, R.id.error_desc, "field 'mNoNetDesc'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.search_content_list, "field 'mList'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mEmptyLayout'");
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
    // Tapping the error refresh icon reaches the same onClick as the search controls, passing the
    // icon as the view.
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
    SearchFragment target = this.target;
    // A second call throws here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mSearchClearImg = null;
    target.mSearchCancel = null;
    target.mNoNet = null;
    target.mNoNetDesc = null;
    target.mList = null;
    target.mEmptyLayout = null;
    target.mSelectView = null;
    target.mSelectNum = null;
    target.mSelectAction = null;

    // Listeners are removed after the fields because each anonymous listener holds the
    // constructor's final target, not this.target, and must be dropped to release that reference.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    selectNumView.setOnClickListener(null);
    selectNumView = null;
    selectActionView.setOnClickListener(null);
    selectActionView = null;
    refreshIconView.setOnClickListener(null);
    refreshIconView = null;
  }
}
