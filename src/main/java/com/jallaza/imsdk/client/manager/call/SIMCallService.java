/*
 * Package-private contract for placing a call and fetching a video group's member map, implemented
 * by SIMCallServiceImpl and by SIMCallManager, which delegates to it.
 */
package com.jallaza.imsdk.client.manager.call;

import com.jallaza.imsdk.client.bean.call.SIMCall;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;

import java.util.Map;

interface SIMCallService {
    void call(SIMCall simCall, SIMCallBack simCallBack);

    /**
     * 获取视频群组成员列表
     * @param groupId
     * @param simStringValueCallBack
     */

    void getVideoGroupUsers(String groupId, SIMValueCallBack<Map> simStringValueCallBack);
}
