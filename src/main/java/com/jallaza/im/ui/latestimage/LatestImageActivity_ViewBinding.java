/*
 * Binds LatestImageActivity's three view fields by id and sets them back to null on unbind. The
 * one-argument constructor searches the window's decor view, and the other one searches a given
 * root. A missing view or one of the wrong type makes the lookup throw an error naming the field.
 * Each binding can be unbound once.
 */
package com.jallaza.im.ui.latestimage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.github.chrisbanes.photoview.PhotoView;

public class LatestImageActivity_ViewBinding implements Unbinder {
  private LatestImageActivity target;

  @UiThread
  public LatestImageActivity_ViewBinding(LatestImageActivity target) {
    // ButterKnife.bind in onCreate reaches this constructor, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatestImageActivity_ViewBinding(LatestImageActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.ibOrigin = Utils.findRequiredViewAsType(source, R.id.ib_original, "field 'ibOrigin'", ImageButton.class);
    target.ibOriginLayout = Utils.findRequiredViewAsType(source, R.id.picker_image_preview_orignal_layout, "field 'ibOriginLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestImageActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.ibOrigin = null;
    target.ibOriginLayout = null;
  }
}
