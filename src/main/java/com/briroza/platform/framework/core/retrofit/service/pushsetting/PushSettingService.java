package com.briroza.platform.framework.core.retrofit.service.pushsetting;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The IM message-notification rule of a user: state "2" is on, "1" is off. Bodies are JSON
 * objects.
 */
public interface PushSettingService {

    /**
     * params: userName (the IM number).
     */
    @POST("/smb/rest/app/imRest/getMsgRule")
    Single<BaseResponse<MsgRule>> getMsgRule(@Body Map params);

    /**
     * params: userName (the IM number), state.
     */
    @POST("/smb/rest/app/imRest/setMsgRule")
    Single<BaseResponse<Object>> setMsgRule(@Body Map params);
}
