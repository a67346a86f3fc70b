/*
 * Handles the outcome of sending a message by logging the description at error level on failure,
 * or the returned SIMMessage through its string form at info level.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.util.GIMLog;

class SendMessageCallback implements SIMValueCallBack<SIMMessage> {
  final MainActivity mainActivity;

  SendMessageCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.e("MainActivity", "sendMessage:desc" + desc);
  }

  @Override
  public void onSuccess(SIMMessage result) {
    GIMLog.i("MainActivity", "sendMessage:result" + result);
  }
}
