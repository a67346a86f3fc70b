/*
 * Binds the views of a login layout into fields of a LoginActivity and clears them again. The
 * one-argument constructor searches under the activity window's decor view, and the two-argument
 * one searches from any root view. Each lookup throws if the id is missing or the view has the
 * wrong type, so the layout must hold all eleven views before binding. unbind must run once after
 * binding, and a second call throws.
 */
package com.ixvenor.eop.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetor.fmeeting.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that it can null the fields of the same activity; null here means the
   * bindings are already cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.clearAccount = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.clearAccount, "field 'clearAccount'", ImageView.class);
    target.password = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.password, "field 'password'", EditText.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.loginBotton = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.login_botton, "field 'loginBotton'", Button.class);
    target.parent = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.parent_login, "field 'parent'", RelativeLayout.class);
    target.sendCode = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.send_code, "field 'sendCode'", TextView.class);
    // The two line views are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.centerLine2 = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.center_line2, "field 'centerLine2'");
    target.centerLine = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.center_line, "field 'centerLine'");
    target.userAgreementCheckbox = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.user_agreement_checkbox, "field 'userAgreementCheckbox'", CheckBox.class);
    target.userAgreementTxt = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.user_agreement_txt, "field 'userAgreementTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards a repeated unbind, which finds the target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.clearAccount = null;
    target.password = null;
    target.noticeTv = null;
    target.loginBotton = null;
    target.parent = null;
    target.sendCode = null;
    target.centerLine2 = null;
    target.centerLine = null;
    target.userAgreementCheckbox = null;
    target.userAgreementTxt = null;
  }
}
