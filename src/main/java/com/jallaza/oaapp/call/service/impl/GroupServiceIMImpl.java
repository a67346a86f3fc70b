package com.jallaza.oaapp.call.service.impl;

import com.jallaza.imsdk.client.bean.call.SIMCall;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.call.SIMCallManager;
import com.jallaza.oaapp.call.service.GroupService;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;

/**
 * 群聊信令走IM通道：每个动作作为一条群通话信令（command 29）发给IM服务器，conId 为群id，
 * method 为动作名（create、join、accept、refuse、hangUp、invite），与群通话心跳 heartBeat
 * 同一约定。服务器的回执转成 BaseResponse：成功为 code 0，失败带回服务器的 code 和 message。
 */
public class GroupServiceIMImpl implements GroupService {

    @Override
    public Single<BaseResponse> create(String groupId, String member, boolean upgraded, String groupName) {
        return send("create", groupId, member, groupName, upgraded);
    }

    @Override
    public Single<BaseResponse> join(String groupId, boolean upgraded) {
        return send("join", groupId, null, null, upgraded);
    }

    @Override
    public Single<BaseResponse> accept(String groupId, boolean upgraded) {
        return send("accept", groupId, null, null, upgraded);
    }

    @Override
    public Single<BaseResponse> refuse(String groupId, boolean upgraded) {
        return send("refuse", groupId, null, null, upgraded);
    }

    @Override
    public Single<BaseResponse> hangUp(String groupId, boolean upgraded) {
        return send("hangUp", groupId, null, null, upgraded);
    }

    @Override
    public Single<BaseResponse> invite(String groupId, String userIds, boolean upgraded) {
        return send("invite", groupId, userIds, null, upgraded);
    }

    /**
     * The member list of a group call is plain REST, not signalling.
     */
    @Override
    public Single<BaseResponse<HashMap>> getVideoGroupUserss(String groupId) {
        return ServiceFactory.create(GroupService.class).getVideoGroupUserss(groupId);
    }

    private Single<BaseResponse> send(String method, String groupId, String userIds, String groupName,
                                      boolean cross) {
        GroupCall call = new GroupCall();
        call.setMethod(method);
        call.setConId(groupId);
        call.userIds = userIds;
        call.groupName = groupName;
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

    /**
     * Group signalling: the user ids (JSON array, for create and invite) and the group name (for
     * create) travel beside the common call fields.
     */
    static class GroupCall extends SIMCall {
        String userIds;
        String groupName;
    }
}
