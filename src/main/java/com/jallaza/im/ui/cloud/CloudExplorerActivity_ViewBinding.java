/*
 * Finds CloudExplorerActivity's list, counter and send views under a root view, assigns them to
 * its fields and sends clicks on the counter and send views to its onClick. unbind clears every
 * field and listener it set.
 */
package com.jallaza.im.ui.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class CloudExplorerActivity_ViewBinding implements Unbinder {
  private CloudExplorerActivity target;

  private View slctNumView;
  private View sendView;

  @UiThread
  public CloudExplorerActivity_ViewBinding(CloudExplorerActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudExplorerActivity_ViewBinding(final CloudExplorerActivity target, View source) {
    this.target = target;

    target.cloudFileRv = Utils.findRequiredViewAsType(source, R.id.cloud_files, "field 'cloudFileRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cloud_slct_num, "field 'tvSlctNum' and method 'onClick'");
    target.tvSlctNum = Utils.castView(view, R.id.cloud_slct_num, "field 'tvSlctNum'", TextView.class);
    slctNumView = view;
    // The debouncing listener suppresses rapid repeat clicks before it forwards them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.cloud_send, "field 'tvSend'", TextView.class);
    sendView = view;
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
    CloudExplorerActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloudFileRv = null;
    target.tvSlctNum = null;
    target.tvSend = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    slctNumView.setOnClickListener(null);
    slctNumView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
