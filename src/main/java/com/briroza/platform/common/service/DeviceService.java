package com.briroza.platform.common.service;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Requests made on behalf of this device.
 */
public interface DeviceService {

    /**
     * Confirms the login of another client (PC, web) whose QR code this phone scanned; the body
     * carries the code's uniqueSign. The data is the message to show.
     */
    @POST("/smb/rest/app/scanLogin")
    Single<BaseResponse<String>> scanLogin(@Body Map<String, Object> params);
}
