/*
 * Reports a group owner change in the activity's group_change_owner view: the code and description
 * on failure, or the word success on success.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.listener.SIMCallBack;

class GroupChangeOwnerCallback implements SIMCallBack {
  final MainActivity mainActivity;

  GroupChangeOwnerCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.group_change_owner))
        .setText("code:" + code + "desc:" + desc);
  }

  @Override
  public void onSuccess() {
    ((TextView) mainActivity.findViewById(R.id.group_change_owner))
        .setText("success");
  }
}
