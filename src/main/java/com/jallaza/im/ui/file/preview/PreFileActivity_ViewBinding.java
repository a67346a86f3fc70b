/*
 * ButterKnife binding for PreFileActivity. The constructor looks up each required view by id and
 * assigns it to the matching field. It gives the open, download and empty-view refresh views a
 * debounced listener that forwards to onClick. unbind reverses this by nulling the fields and
 * removing the three listeners.
 */
package com.jallaza.im.ui.file.preview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class PreFileActivity_ViewBinding implements Unbinder {
  private PreFileActivity target;

  /**
   * The three clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131493251;

  private View view2131493246;

  private View view2131493196;

  @UiThread
  public PreFileActivity_ViewBinding(PreFileActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreFileActivity_ViewBinding(final PreFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the quoted field in
    // its message.
    target.mPreFail = Utils.findRequiredView(source, R.id.pre_view_fail_layout, "field 'mPreFail'");
    target.mFileImg = Utils.findRequiredViewAsType(source, R.id.pre_file_img, "field 'mFileImg'", ImageView.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.pre_file_name, "field 'mFileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_open, "field 'mFileOpne' and method 'onClick'");
    target.mFileOpne = Utils.castView(view, R.id.file_open, "field 'mFileOpne'", TextView.class);
    view2131493251 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on download
    // starts it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_download, "field 'mFileDownload' and method 'onClick'");
    target.mFileDownload = Utils.castView(view, R.id.file_download, "field 'mFileDownload'", TextView.class);
    view2131493246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.file_download_circular_progress, "field 'mProgress'", DonutProgress.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mNoNet = Utils.findRequiredView(source, R.id.empty_view, "field 'mNoNet'");
    // The refresh view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.empty_refresh, "method 'onClick'");
    view2131493196 = view;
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
    PreFileActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreFail = null;
    target.mFileImg = null;
    target.mFileName = null;
    target.mFileOpne = null;
    target.mFileDownload = null;
    target.mProgress = null;
    target.mWebView = null;
    target.mNoNet = null;

    view2131493251.setOnClickListener(null);
    view2131493251 = null;
    view2131493246.setOnClickListener(null);
    view2131493246 = null;
    view2131493196.setOnClickListener(null);
    view2131493196 = null;
  }
}
