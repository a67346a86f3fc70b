/*
 * Handles the outcome of marking a message read by logging the description at error level on
 * failure or a success line at info level, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class SetReadMessageCallback implements SIMCallBack {
  final MainActivity mainActivity;

  SetReadMessageCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.e("MainActivity", "sendMessage:desc" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "sendMessage:setReadMessage success");
  }
}
