/*
 * Fills the activity's get_user_info edit field with a fetched SIMUser as JSON, or with the error
 * code and description when the lookup fails.
 */
package com.jallaza.imsdk;

import android.widget.EditText;

import com.jallaza.imsdk.client.bean.user.SIMUser;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.google.gson.Gson;

class GetUserInfoCallback implements SIMValueCallBack<SIMUser> {
  final MainActivity mainActivity;

  GetUserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((EditText) mainActivity.findViewById(R.id.get_user_info))
        .setText("code:" + code + "desc:" + desc);
  }

  /**
   * A new Gson is built on every call, and a null user would be written as the text null.
   */
  @Override
  public void onSuccess(SIMUser result) {
    ((EditText) mainActivity.findViewById(R.id.get_user_info))
        .setText(new Gson().toJson(result));
  }
}
