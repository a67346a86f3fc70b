/*
 * Handles the outcome of revoking a message by logging only the description at error level, or a
 * success line at info level, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class RevokeMessageCallback implements SIMCallBack {
  final MainActivity mainActivity;

  RevokeMessageCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.e("MainActivity", "sendMessage:desc" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "revokeMessage success");
  }
}
