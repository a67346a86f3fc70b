/*
 * Writes the outcome of a pendency-list request to the info log and shows the result's toString in
 * a TextView the caller supplies rather than one looked up by id.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.util.GIMLog;

class PendencyListCallback implements SIMValueCallBack {
  final MainActivity mainActivity;
  final TextView applyListTv;

  PendencyListCallback(final MainActivity mainActivity, final TextView applyListTv) {
    this.mainActivity = mainActivity;
    this.applyListTv = applyListTv;
  }

  @Override
  public void onError(int code, String desc) {
    GIMLog.i("MainActivity", "getPendencyList onError code=" + code + ";desc=" + desc);
  }

  @Override
  public void onSuccess(Object result) {
    GIMLog.i("MainActivity", "getPendencyList onSuccess");
    // The result must be non-null, since calling toString on null throws NullPointerException.
    applyListTv.setText(result.toString());
  }
}
