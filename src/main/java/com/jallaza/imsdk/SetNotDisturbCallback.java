/*
 * Handles the outcome of a do-not-disturb change by logging the description at error level on
 * failure or a success line at info level, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class SetNotDisturbCallback implements SIMCallBack {
  final MainActivity mainActivity;

  SetNotDisturbCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.e("MainActivity", "setNotDisturb:desc" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "setNotDisturb success");
  }
}
