/*
 * Binds SettingActivity's views under a root view. The five row and toggle views are cast into the
 * activity's fields. Every clickable view, including the logout view, forwards its clicks to the
 * single onViewClicked method through a DebouncingOnClickListener. The view references kept here
 * exist only so unbind can detach those listeners. unbind works once and throws if called again.
 */
package com.ixvenor.eop.module.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvenor.eop.test.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind uses that to detect it has already run.
   */
  private SettingActivity target;

  private View noticeRlView;

  private View languageRlView;

  private View serverRlView;

  private View sizeRlView;

  private View toggleView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if notice_rl is missing from the layout; the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.notice_rl, "field 'mNoticeRl' and method 'onViewClicked'");
    target.mNoticeRl = Utils.castView(view, R.id.notice_rl, "field 'mNoticeRl'", RelativeLayout.class);
    noticeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, so the activity must tell the views apart
        // by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_rl, "field 'mLanguageRl' and method 'onViewClicked'");
    target.mLanguageRl = Utils.castView(view, R.id.language_rl, "field 'mLanguageRl'", RelativeLayout.class);
    languageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_rl, "field 'mServerRl' and method 'onViewClicked'");
    target.mServerRl = Utils.castView(view, R.id.upgrade_rl, "field 'mServerRl'", RelativeLayout.class);
    serverRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mMemorySize is only assigned a field and gets no click listener, so no view reference is
    // kept for it.
    target.mMemorySize = Utils.findRequiredViewAsType(source, R.id.memory_size, "field 'mMemorySize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.size_rl, "field 'mSizeRl' and method 'onViewClicked'");
    target.mSizeRl = Utils.castView(view, R.id.size_rl, "field 'mSizeRl'", RelativeLayout.class);
    sizeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_finger, "field 'toggleButton' and method 'onViewClicked'");
    target.toggleButton = Utils.castView(view, R.id.toggle_finger, "field 'toggleButton'", ToggleButton.class);
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout id comes from com.jallaza.im.R, not from the imported R. The view is kept only so
    // its listener can be removed, and no activity field receives it.
    view = Utils.findRequiredView(source, com.jallaza.im.R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeRl = null;
    target.mLanguageRl = null;
    target.mServerRl = null;
    target.mMemorySize = null;
    target.mSizeRl = null;
    target.toggleButton = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    noticeRlView.setOnClickListener(null);
    noticeRlView = null;
    languageRlView.setOnClickListener(null);
    languageRlView = null;
    serverRlView.setOnClickListener(null);
    serverRlView = null;
    sizeRlView.setOnClickListener(null);
    sizeRlView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
