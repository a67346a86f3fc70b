/*
 * Binds `CropEntryActivity`'s WebView and empty-view fields, and the refresh button's click, to
 * views found under a source view, then clears them in `unbind`. The one-argument constructor uses
 * the window's decor view as the source. `unbind` may run only once; a second call throws
 * `IllegalStateException`.
 */
package com.ixvenor.eop.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetor.im.R;

public class CropEntryActivity_ViewBinding implements Unbinder {
  private CropEntryActivity target;

  /**
   * Kept so `unbind` can detach the click listener it set.
   */
  private View view7f0901a6;

  @UiThread
  public CropEntryActivity_ViewBinding(CropEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropEntryActivity_ViewBinding(final CropEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mNoNet = Utils.findRequiredView(source, R.id.empty_view, "field 'mNoNet'");
    view = Utils.findRequiredView(source, R.id.empty_refresh, "method 'onClick'");
    view7f0901a6 = view;
    // `DebouncingOnClickListener` forwards a tap to `onClick` and ignores rapid repeat taps.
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
    CropEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mNoNet = null;

    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
  }
}
