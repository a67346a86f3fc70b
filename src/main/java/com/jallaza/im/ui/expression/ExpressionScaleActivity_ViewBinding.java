/*
 * Binds ExpressionScaleActivity's image field with ButterKnife and routes clicks on image_confirm
 * to the activity's onClick. unbind nulls the field, detaches the listener and throws if called
 * again.
 */
package com.jallaza.im.ui.expression;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ExpressionScaleActivity_ViewBinding implements Unbinder {
  private ExpressionScaleActivity target;

  private View imageConfirmView;

  @UiThread
  public ExpressionScaleActivity_ViewBinding(ExpressionScaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionScaleActivity_ViewBinding(final ExpressionScaleActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // image_confirm has a click binding but no field, so imageConfirmView is the only reference
    // unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.image_confirm, "method 'onClick'");
    imageConfirmView = view;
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
    ExpressionScaleActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    imageConfirmView.setOnClickListener(null);
    imageConfirmView = null;
  }
}
