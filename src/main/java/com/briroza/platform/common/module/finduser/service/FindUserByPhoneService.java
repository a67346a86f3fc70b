/*
 * Retrofit declaration of a GET request that sends the number as the mobile query parameter and
 * yields one BaseResponse wrapping a list of users.
 */
package com.briroza.platform.common.module.finduser.service;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindUserByPhoneService {
    @GET("/smb/rest/user/getIdentityRecordByMobile")
    Single<BaseResponse<List<UserAbstractBean>>> findUserByPhone(@Query("mobile") String mobile);
}
