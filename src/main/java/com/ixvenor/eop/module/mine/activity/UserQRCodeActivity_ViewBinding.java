/*
 * Binds UserQRCodeActivity's QR card views and its empty-state layout from a root view. It routes
 * clicks on the save view and on the empty-state refresh view to onClick. Both listeners are
 * debouncing, and the views they sit on are kept only so unbind can remove them. unbind sets every
 * bound field to null, detaches the two listeners and throws if called a second time.
 */
package com.ixvenor.eop.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvenor.eop.test.R;

public class UserQRCodeActivity_ViewBinding implements Unbinder {
  private UserQRCodeActivity target;

  private View mQrSaveView;

  private View mEmptyRefreshView;

  @UiThread
  public UserQRCodeActivity_ViewBinding(UserQRCodeActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQRCodeActivity_ViewBinding(final UserQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view; a missing id or a wrong type throws,
    // naming the quoted field.
    target.mQrRlIcon = Utils.findRequiredViewAsType(source, R.id.user_qr_icon, "field 'mQrRlIcon'", ImageView.class);
    target.mQrRlName = Utils.findRequiredViewAsType(source, R.id.user_qr_name, "field 'mQrRlName'", TextView.class);
    target.mQrRlContent = Utils.findRequiredViewAsType(source, R.id.user_qr_content, "field 'mQrRlContent'", TextView.class);
    target.mQrRlImage = Utils.findRequiredViewAsType(source, R.id.user_qr_image, "field 'mQrRlImage'", ImageView.class);
    target.mQrRlLayout = Utils.findRequiredView(source, R.id.user_qr_layout, "field 'mQrRlLayout'");
    target.mQrRootLayout = Utils.findRequiredView(source, R.id.user_qr_root_layout, "field 'mQrRootLayout'");
    // The empty-view ids come from com.peldetor.im.R, so the layout must include them. A missing id
    // throws at bind time.
    target.mNoNetLayout = Utils.findRequiredView(source, com.peldetor.im.R.id.empty_view, "field 'mNoNetLayout'");
    // The save view is stored both in the activity field and here, and unbind clears both.
    view = Utils.findRequiredView(source, R.id.user_qr_save, "field 'mQrSave' and method 'onClick'");
    target.mQrSave = view;
    mQrSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh view has no activity field, so onClick must tell it apart from the save view by
    // its id.
    view = Utils.findRequiredView(source, com.peldetor.im.R.id.empty_refresh, "method 'onClick'");
    mEmptyRefreshView = view;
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
    UserQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrRlIcon = null;
    target.mQrRlName = null;
    target.mQrRlContent = null;
    target.mQrRlImage = null;
    target.mQrRlLayout = null;
    target.mQrRootLayout = null;
    target.mNoNetLayout = null;
    target.mQrSave = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity alive.
    mQrSaveView.setOnClickListener(null);
    mQrSaveView = null;
    mEmptyRefreshView.setOnClickListener(null);
    mEmptyRefreshView = null;
  }
}
