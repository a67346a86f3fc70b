/*
 * Binds ExpressionManagerActivity's views with ButterKnife and routes clicks on move_forward and
 * delete to the activity's onClick. unbind nulls the fields and removes both listeners. It can run
 * only once.
 */
package com.jallaza.im.ui.expression;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ExpressionManagerActivity_ViewBinding implements Unbinder {
  private ExpressionManagerActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still reach them
   * to remove listeners after the target's fields are nulled.
   */
  private View moveForwardView;

  private View deleteView;

  @UiThread
  public ExpressionManagerActivity_ViewBinding(ExpressionManagerActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionManagerActivity_ViewBinding(final ExpressionManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    target.opPanel = Utils.findRequiredViewAsType(source, R.id.op_panel, "field 'opPanel'", FrameLayout.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.move_forward, "field 'moveForward' and method 'onClick'");
    target.moveForward = view;
    moveForwardView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    // delete is both a field and a click target, so it is found once and then cast; castView
    // throws naming the field if the view is not a TextView.
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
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
    ExpressionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.opPanel = null;
    target.cv = null;
    target.moveForward = null;
    target.delete = null;

    // Listeners are removed through the saved views, because the activity's fields were already
    // nulled above.
    moveForwardView.setOnClickListener(null);
    moveForwardView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
