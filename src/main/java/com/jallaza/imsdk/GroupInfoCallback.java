/*
 * Shows the outcome of a group-info lookup in the activity's group_info_result view, as the code
 * and description on failure or the whole SIMGroupInfo rendered as JSON by DataConvertUtil.
 */
package com.jallaza.imsdk;

import android.widget.TextView;

import com.jallaza.imsdk.client.bean.group.SIMGroupInfo;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.util.DataConvertUtil;

class GroupInfoCallback implements SIMValueCallBack<SIMGroupInfo> {
  final MainActivity mainActivity;

  GroupInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onError(int code, String desc) {
    ((TextView) mainActivity.findViewById(R.id.group_info_result))
        .setText("code:" + code + "desc:" + desc);
  }

  /**
   * On success the text is the groupId: prefix followed by the full info object as JSON, not the
   * id alone.
   */
  @Override
  public void onSuccess(SIMGroupInfo result) {

    ((TextView) mainActivity.findViewById(R.id.group_info_result))
        .setText("groupId:" + DataConvertUtil.toJson(result));

  }
}
