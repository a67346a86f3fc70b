/*
 * Fills UserInfo2Activity's @BindView fields from a root view and sets them to null on unbind. It
 * sets no listeners, so unbind only clears fields, and a second unbind throws.
 */
package com.ixvenor.eop.module.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvenor.eop.test.R;

public class UserInfo2Activity_ViewBinding implements Unbinder {
  private UserInfo2Activity target;

  @UiThread
  public UserInfo2Activity_ViewBinding(UserInfo2Activity target) {
    // Uses the decor view, so it works only after setContentView; onCreate calls ButterKnife.bind
    // right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfo2Activity_ViewBinding(UserInfo2Activity target, View source) {
    this.target = target;

    target.vName = Utils.findRequiredViewAsType(source, R.id.name_content, "field 'vName'", EditText.class);
    target.vGenderContent = Utils.findRequiredViewAsType(source, R.id.gender_content, "field 'vGenderContent'", TextView.class);
    // vGender and vGenderRight are declared as plain View, so no cast is applied.
    target.vGender = Utils.findRequiredView(source, R.id.gender, "field 'vGender'");
    target.vPhoneContent = Utils.findRequiredViewAsType(source, R.id.phone_content, "field 'vPhoneContent'", TextView.class);
    target.vGenderRight = Utils.findRequiredView(source, R.id.gender_right, "field 'vGenderRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfo2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vName = null;
    target.vGenderContent = null;
    target.vGender = null;
    target.vPhoneContent = null;
    target.vGenderRight = null;
  }
}
