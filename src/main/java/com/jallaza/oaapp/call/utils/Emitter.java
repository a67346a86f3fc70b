/*
 * Wraps a call-time tick in a CallDetail of change type callTime, fixed to state inCall with the
 * given video flag and call type, and publishes it through the VideoStateMonitor singleton.
 */
package com.jallaza.oaapp.call.utils;

import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.VideoStateMonitor;

public class Emitter {
    /**
     * 将通话时间消息发送出去
     *
     * @param time      通话时间
     * @param videoOpen 视频是否开启
     * @param callType  通话类型
     */
    public static void emitCallTimeChange(long time, boolean videoOpen, CallType callType) {

        CallDetail detail = new CallDetail(CallDetail.ChangeType.callTime);
        detail.setCallTime(time);
        detail.setCallState(CallState.inCall);
        detail.setVideoOpen(videoOpen);
        detail.setCallType(callType);

        VideoStateMonitor.getInstance().emitCallChange(detail);
    }
}
