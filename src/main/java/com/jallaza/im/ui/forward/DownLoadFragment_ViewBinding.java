/*
 * Connects the download fragment's image view from its layout to the mDownLoadImg field, and
 * clears the field again on unbind.
 */
package com.jallaza.im.ui.forward;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class DownLoadFragment_ViewBinding implements Unbinder {
  private DownLoadFragment target;

  @UiThread
  public DownLoadFragment_ViewBinding(DownLoadFragment target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not an ImageView.
    target.mDownLoadImg = Utils.findRequiredViewAsType(source, R.id.down_load_img, "field 'mDownLoadImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownLoadImg = null;
  }
}
