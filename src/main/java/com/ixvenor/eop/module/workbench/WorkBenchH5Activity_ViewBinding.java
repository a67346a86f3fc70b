/*
 * Connects WorkBenchH5Activity's fields and its click handler to the activity's layout.
 * Construction looks up the progress view, the WebView and the empty-refresh view under the given
 * root and fails if any of them is missing or of the wrong type. unbind releases all of them. The
 * one-argument constructor uses the activity's window decor view as the root.
 */
package com.ixvenor.eop.module.workbench;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.briroza.platform.h5web.view.ProgressView;

public class WorkBenchH5Activity_ViewBinding implements Unbinder {
  private WorkBenchH5Activity target;

  private View emptyRefreshView;

  @UiThread
  public WorkBenchH5Activity_ViewBinding(WorkBenchH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkBenchH5Activity_ViewBinding(final WorkBenchH5Activity target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.peldetor.im.R.id.webView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, com.peldetor.im.R.id.empty_refresh, "method 'onClick'");
    emptyRefreshView = view;
    // The debouncing listener forwards taps to the activity's onClick and drops rapid repeat taps.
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
    WorkBenchH5Activity target = this.target;
    // unbind may run only once; a second call throws because the first call cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mWebView = null;

    emptyRefreshView.setOnClickListener(null);
    emptyRefreshView = null;
  }
}
