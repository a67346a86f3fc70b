/*
 * ButterKnife binding for ApplyPageActivity. It assigns the send button and text field to the
 * activity and routes button clicks to its onClick; unbind clears the fields and detaches the
 * listener.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class ApplyPageActivity_ViewBinding implements Unbinder {
  private ApplyPageActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's field has been
   * set to null.
   */
  private View applyView;

  @UiThread
  public ApplyPageActivity_ViewBinding(ApplyPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyPageActivity_ViewBinding(final ApplyPageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.outsider_apply_button, "field 'apply' and method 'onClick'");
    target.apply = view;
    applyView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.applyEdit = Utils.findRequiredViewAsType(source, R.id.outsider_apply_edit, "field 'applyEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared on the first call, a repeated unbind throws instead of running
    // twice.
    ApplyPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply = null;
    target.applyEdit = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
