/*
 * Binds four views of a ScanLoginActivity and sends clicks on its login button and its cancel text
 * to onViewClicked. The two clickable views are also kept here, so unbind can detach their
 * listeners as well as null the activity's four fields. The login id comes from a different R
 * class than the other ids, and the activity's own switch uses that same id, so the two must stay
 * in step. Lookups throw on a missing or mistyped view, and unbind throws on a second call.
 */
package com.ixvenor.eop.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvenor.eop.test.R;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  private View loginView;

  private View cancleView;

  @UiThread
  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mScanNotice = Utils.findRequiredViewAsType(source, R.id.scan_notice, "field 'mScanNotice'", TextView.class);
    view = Utils.findRequiredView(source, com.jallaza.im.R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, com.jallaza.im.R.id.login, "field 'mLogin'", Button.class);
    loginView = view;
    // Butter Knife debounces rapid repeat taps, and both listeners call the same handler with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "field 'mCancle' and method 'onViewClicked'");
    target.mCancle = Utils.castView(view, R.id.cancle, "field 'mCancle'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameScan = Utils.findRequiredViewAsType(source, R.id.name_scan, "field 'mNameScan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanNotice = null;
    target.mLogin = null;
    target.mCancle = null;
    target.mNameScan = null;

    loginView.setOnClickListener(null);
    loginView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
  }
}
