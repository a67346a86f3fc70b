/*
 * Binds a description text and two clickable text views of an SSOLoginActivity, and routes clicks
 * on both of them to its onClick. The clicked views are also kept here so that unbind can remove
 * their listeners as well as null the activity's fields. Each lookup throws if the view is missing
 * or has the wrong type, and unbind throws if it is called twice.
 */
package com.ixvenor.eop.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvenor.eop.test.R;

public class SSOLoginActivity_ViewBinding implements Unbinder {
  private SSOLoginActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on this view.
   */
  private View ssoLoginView;

  private View ssoLogoutView;

  @UiThread
  public SSOLoginActivity_ViewBinding(SSOLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSOLoginActivity_ViewBinding(final SSOLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mVDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mVDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sso_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.sso_login, "field 'mLogin'", TextView.class);
    ssoLoginView = view;
    // Butter Knife's debouncing listener drops rapid repeat taps; both views call the same onClick
    // and pass along the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sso_logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = Utils.castView(view, R.id.sso_logout, "field 'mLogout'", TextView.class);
    ssoLogoutView = view;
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
    SSOLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVDesc = null;
    target.mLogin = null;
    target.mLogout = null;

    ssoLoginView.setOnClickListener(null);
    ssoLoginView = null;
    ssoLogoutView.setOnClickListener(null);
    ssoLogoutView = null;
  }
}
