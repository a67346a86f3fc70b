/*
 * Writes the outcome of a doResponse request to the info log under the MainActivity tag, with the
 * code and description on failure or a fixed success line, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class DoResponseCallback implements SIMCallBack {
  final MainActivity mainActivity;

  DoResponseCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.i("MainActivity", "doResponse onError code=" + code + ";desc=" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "doResponse onSuccess");
  }
}
