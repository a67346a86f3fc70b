/*
 * Retrofit interface for user detail records: one user by id sent as a query parameter, or lists
 * by user ids or by employee numbers sent in a POST body, each returned as an RxJava Single.
 */
package com.briroza.platform.common.module.relationship.remote;

import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserDetailService {

    @GET("/smb/rest/user/getIdentityRecordByUserId")
    Single<BaseResponse<UserDetailIBean>> getUserByUserId(@Query("searchUserId") String userId);

    /**
     * 用户ID批量获取人员信息
     */
    @POST("/smb/rest/user/getIdentityRecordList")
    Single<BaseResponse<List<UserDetailIBean>>> getUserListByUserIds(@Body Map body);


    /**
     * Takes a prebuilt okhttp RequestBody, so the caller decides the exact JSON shape.
     */
    @POST("/smb/rest/user/getIdentityRecordDataByEmpNo")
    Single<BaseResponse<List<UserDetailIBean>>> getUserListByEmpNos(@Body RequestBody body);
}
