/*
 * Retrofit declarations for posting screen records and file operation records; each sends a map as
 * the request body and returns a Single that performs the call when subscribed.
 */
package com.briroza.platform.common.safety;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SafetyService {

    /**
     * 截屏记录添加
     */
    @POST("/smb/rest/safety/addScreenRecord")
    Single<BaseResponse> addScreenRecord(@Body Map request);

    /**
     * 文件追溯记录添加
     */
    @POST("/smb/rest/safety/addFileOptRecord")
    Single<BaseResponse> addFileOptRecord(@Body Map request);

}
