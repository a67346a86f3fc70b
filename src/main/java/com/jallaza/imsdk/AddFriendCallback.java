/*
 * Writes the outcome of an add-friend request to the info log under the MainActivity tag, with the
 * error code and description on failure, and updates no views.
 */
package com.jallaza.imsdk;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.util.GIMLog;

class AddFriendCallback implements SIMCallBack {
  final MainActivity mainActivity;

  AddFriendCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.i("MainActivity", "addFriend onError code=" + code + ";desc=" + desc);
  }

  @Override
  public void onSuccess() {
    GIMLog.i("MainActivity", "addFriend onSuccess");
  }
}
