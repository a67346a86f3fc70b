/*
 * Fills the activity's user_info view with the fetched SIMPersonalInfo as JSON from a new Gson
 * instance, or with the error code and description on failure. The view is looked up again on each
 * call.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.bean.user.SIMPersonalInfo;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.google.gson.Gson;

class UserInfoCallback implements SIMValueCallBack<SIMPersonalInfo> {
  final MainActivity mainActivity;

  UserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.user_info))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess(SIMPersonalInfo result) {
    ((TextView) mainActivity.findViewById(R.id.user_info))
        .setText(new Gson().toJson(result));
  }
}
