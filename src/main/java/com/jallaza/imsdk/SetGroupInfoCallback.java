/*
 * Shows the outcome of changing group info in the activity's set_groupInfo_result view, as the
 * code and description on failure or the word onSuccess on success.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMCallBack;

class SetGroupInfoCallback implements SIMCallBack {
  final MainActivity mainActivity;

  SetGroupInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.set_groupInfo_result))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess() {
    ((TextView) mainActivity.findViewById(R.id.set_groupInfo_result))
        .setText("onSuccess");
  }
}
