/*
 * Shows the outcome of setting a member's group nickname in the activity's
 * set_group_nick_name_result view, as the code and description on failure or the word onSuccess on
 * success.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMCallBack;

class SetGroupNickNameCallback implements SIMCallBack {
  final MainActivity mainActivity;

  SetGroupNickNameCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.set_group_nick_name_result))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess() {
    ((TextView) mainActivity.findViewById(R.id.set_group_nick_name_result))
        .setText("onSuccess");
  }
}
