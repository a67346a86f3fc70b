/*
 * Shows the outcome of disbanding a group in the activity's disb_group_result view, as the code
 * and description on failure or the word onSuccess on success. The view is looked up again on each
 * call.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMCallBack;

class DisbandGroupCallback implements SIMCallBack {
  final MainActivity mainActivity;

  DisbandGroupCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.disb_group_result))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess() {
    ((TextView) mainActivity.findViewById(R.id.disb_group_result))
        .setText("onSuccess");
  }
}
