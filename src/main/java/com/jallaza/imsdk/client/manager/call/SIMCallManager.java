/*
 * Public entry point for video calls: a lazily created single instance that forwards both
 * operations unchanged to the one SIMCallServiceImpl it builds in its constructor.
 */
package com.jallaza.imsdk.client.manager.call;

import com.jallaza.imsdk.client.bean.call.SIMCall;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;

import java.util.Map;

/**
 * 对外暴露视频通话
 */
public class SIMCallManager implements SIMCallService {

    private static SIMCallManager sSIMCallManager;

    private SIMCallServiceImpl simCallService;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance; once it is set, later calls skip the lock.
     */
    public static final SIMCallManager getInstance() {
        if (sSIMCallManager == null) {
            synchronized (SIMCallManager.class) {
                if (sSIMCallManager == null) {
                    sSIMCallManager = new SIMCallManager();
                }
            }
        }
        return sSIMCallManager;
    }

    private SIMCallManager() {
        simCallService = new SIMCallServiceImpl();
    }

    @Override
    public void call(SIMCall simCall, SIMCallBack simCallBack) {
        simCallService.call(simCall,simCallBack);
    }

    @Override
    public void getVideoGroupUsers(String groupId, SIMValueCallBack<Map> simStringValueCallBack) {
        simCallService.getVideoGroupUsers(groupId,simStringValueCallBack);
    }
}
