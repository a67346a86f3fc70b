package com.jallaza.oaapp.call.service.impl;

import com.jallaza.imsdk.client.bean.call.SIMSingleCall;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.call.SIMCallManager;
import com.jallaza.oaapp.call.bean.RtcConfig;
import com.jallaza.oaapp.call.service.SingleService;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

/**
 * 单聊信令走IM通道：每个动作作为一条 SIMSingleCall（command 29）发给IM服务器，method 为
 * "u" 加动作名（uCreate、uCancel……），与单聊心跳 uHeartBeat 同一约定。服务器的回执转成
 * BaseResponse：成功为 code 0，失败带回服务器的 code 和 message。
 */
public class SingleServiceIMImpl implements SingleService {

    @Override
    public Single<BaseResponse> create(String uniqueId, String receiverId, int communicateType, boolean cross) {
        return send("uCreate", uniqueId, receiverId, communicateType, 0, cross);
    }

    @Override
    public Single<BaseResponse> changeVoice(String uniqueId, String receiverId, int communicateType, boolean cross) {
        return send("uChangeVoice", uniqueId, receiverId, communicateType, 0, cross);
    }

    @Override
    public Single<BaseResponse> cancel(String uniqueId, String receiverId, int communicateType, boolean cross) {
        return send("uCancel", uniqueId, receiverId, communicateType, 0, cross);
    }

    @Override
    public Single<BaseResponse> accept(String uniqueId, int communicateType, boolean cross) {
        return send("uAccept", uniqueId, null, communicateType, 0, cross);
    }

    @Override
    public Single<BaseResponse> refuse(String uniqueId, int communicateType, boolean cross) {
        return send("uRefuse", uniqueId, null, communicateType, 0, cross);
    }

    @Override
    public Single<BaseResponse> hangUp(String uniqueId, int communicateType, long time, boolean cross) {
        return send("uHangUp", uniqueId, null, communicateType, time, cross);
    }

    @Override
    public Single<BaseResponse> busy(String uniqueId, String receiverId, int communicateType, boolean cross) {
        return send("uBusy", uniqueId, receiverId, communicateType, 0, cross);
    }

    /**
     * The RTC config is plain REST, not signalling.
     */
    @Override
    public Single<BaseResponse<RtcConfig>> getRtc(String userId, String remoteIp, String subnetMask) {
        return ServiceFactory.create(SingleService.class).getRtc(userId, remoteIp, subnetMask);
    }

    private Single<BaseResponse> send(String method, String uniqueId, String receiverId,
                                      int communicateType, long time, boolean cross) {
        SIMSingleCall call = new SIMSingleCall();
        call.setMethod(method);
        call.setConId(uniqueId);
        call.setReceiver(receiverId);
        call.setCommunicateType(communicateType);
        call.setOverTimes(time);
        call.setCross(cross);
        call.setSender(CommonHelper.getLoginConfig().getmUserInfo().getId());
        call.setDisplayName(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(),
                CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
        return Single.create(emitter -> SIMCallManager.getInstance().call(call, new SIMCallBack() {
            @Override
            public void onSuccess() {
                emitter.onSuccess(new BaseResponse());
            }

            @Override
            public void onError(int code, String desc) {
                BaseResponse response = new BaseResponse();
                response.setCode(code);
                response.setMessage(desc);
                emitter.onSuccess(response);
            }
        }));
    }
}
