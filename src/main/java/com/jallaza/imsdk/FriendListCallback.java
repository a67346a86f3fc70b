/*
 * Writes the outcome of a friend-list request to the info log and shows the result's toString in
 * the TextView the caller passed in. Unlike the callbacks that look their view up by id, this one
 * holds its view directly.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.util.GIMLog;

class FriendListCallback implements SIMValueCallBack {
  final MainActivity mainActivity;
  final TextView applyListTv;

  FriendListCallback(final MainActivity mainActivity, final TextView applyListTv) {
    this.mainActivity = mainActivity;
    this.applyListTv = applyListTv;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.i("MainActivity", "getFriendList onError code=" + code + ";desc=" + desc);
  }

  @Override
  public void onSuccess(Object result) {
    GIMLog.i("MainActivity", "getFriendList onSuccess");
    // The value is untyped, so only its toString reaches the screen, and a null result would throw
    // NullPointerException here.
    applyListTv.setText(result.toString());
  }
}
