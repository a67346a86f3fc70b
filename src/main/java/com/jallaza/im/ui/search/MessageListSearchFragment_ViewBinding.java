/*
 * Stores the fragment's title, search box, clear icon, cancel text, result list and empty layout
 * on the fragment. It routes clicks on the clear icon, cancel text and back image to the
 * fragment's single onClick. The three clickable views are also kept here so that unbind can
 * remove their listeners after it nulls the fragment's fields.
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

public class MessageListSearchFragment_ViewBinding implements Unbinder {
  private MessageListSearchFragment target;

  /**
   * Held only so unbind can detach the listener; the fragment receives the same view as
   * mSearchClearImg.
   */
  private View clearView;

  private View cancelView;

  private View backView;

  @UiThread
  public MessageListSearchFragment_ViewBinding(final MessageListSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.search_pre_text, "field 'mTitle'", TextView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchEdit'", EditText.class);
    // One lookup serves both the field and the listener, so castView reuses the found view and
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.search_content_clear, "field 'mSearchClearImg' and method 'onClick'");
    target.mSearchClearImg = Utils.castView(view, R.id.search_content_clear, "field 'mSearchClearImg'", ImageView.class);
    clearView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread
    // re-enables clicks, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.search_cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.message_list_search_content_list, "field 'mList'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mEmptyLayout'");
    // The back image is not stored on the fragment; only backView keeps it, so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.img_message_list_back, "method 'onClick'");
    backView = view;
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
    MessageListSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSearchEdit = null;
    target.mSearchClearImg = null;
    target.mCancel = null;
    target.mList = null;
    target.mEmptyLayout = null;

    // The anonymous listeners capture the fragment, so leaving them on the views would keep the
    // fragment reachable after unbind.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
