/*
 * Shows the id of a newly created group in group_create_result and stores it in an array the
 * caller shares, so later actions can use the id once this callback has run.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMValueCallBack;

class GroupCreateCallback implements SIMValueCallBack<String> {
  final MainActivity mainActivity;
  /**
   * Works as an out-parameter and must have at least one slot; it stays unset until onSuccess
   * runs.
   */
  final String[] groupId;

  GroupCreateCallback(MainActivity mainActivity, String[] groupId) {
    this.mainActivity = mainActivity;
    this.groupId = groupId;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.group_create_result))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess(String result) {
    ((TextView) mainActivity.findViewById(R.id.group_create_result))
        .setText("groupId:" + result);
    // Only a successful creation writes the slot, so a failure leaves any earlier id in place.
    groupId[0] = result;
  }
}
