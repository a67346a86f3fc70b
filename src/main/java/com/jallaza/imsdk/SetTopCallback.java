/*
 * Handles the outcome of a set-top request by logging the description at error level on failure or
 * a success line at info level, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class SetTopCallback implements SIMCallBack {
  final MainActivity mainActivity;

  SetTopCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.e("MainActivity", "setTop:desc" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "setTop success");
  }
}
