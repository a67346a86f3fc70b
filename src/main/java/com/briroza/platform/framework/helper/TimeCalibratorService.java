/*
 * Retrofit endpoint that returns the server's current timestamp as text inside the shared response
 * wrapper.
 */
package com.briroza.platform.framework.helper;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface TimeCalibratorService {

    @GET("/smb/rest/app/imRest/getSystemTimeStamp")
    Single<BaseResponse<String>> syncNetTime();


}
