/*
 * Writes the outcome of a delete-friend request to the info log under the MainActivity tag, with
 * the error code and description on failure, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class DelFriendCallback implements SIMCallBack {
  final MainActivity mainActivity;

  DelFriendCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.i("MainActivity", "delFriend onError code=" + code + ";desc=" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "delFriend onSuccess");
  }
}
