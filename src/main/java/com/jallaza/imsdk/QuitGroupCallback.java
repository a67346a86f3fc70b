/*
 * Shows the outcome of leaving a group in the activity's quit_group_result view, as the code and
 * description on failure or the word onSuccess on success.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMCallBack;

class QuitGroupCallback implements SIMCallBack {
  final MainActivity mainActivity;

  QuitGroupCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.quit_group_result))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess() {
    ((TextView) mainActivity.findViewById(R.id.quit_group_result))
        .setText("onSuccess");
  }
}
