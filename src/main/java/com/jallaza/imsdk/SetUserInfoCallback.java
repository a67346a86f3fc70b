/*
 * Replaces the text of the activity's set_user_info edit field with the code and description when
 * a user-info update fails, or with a fixed success message when it succeeds.
 */
package com.jallaza.imsdk;

import android.widget.EditText;

import com.jallaza.imsdk.client.listener.SIMCallBack;

class SetUserInfoCallback implements SIMCallBack {
  final MainActivity mainActivity;

  SetUserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((EditText) mainActivity.findViewById(R.id.set_user_info))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess() {
    ((EditText) mainActivity.findViewById(R.id.set_user_info)).setText(
        "修改成功");
  }
}
