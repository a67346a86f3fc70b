/*
 * Retrofit interface with one POST call that sends a CheckApplyStatusRequest as the JSON body and
 * emits the wrapped CheckApplyStatusBean once through an RxJava Single when subscribed.
 */
package com.briroza.platform.common.module.relationship.remote;

import com.briroza.platform.common.module.relationship.entity.CheckApplyStatusBean;
import com.briroza.platform.common.module.relationship.entity.CheckApplyStatusRequest;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CorpStatusService {

    @POST("/smb/rest/corp/v1/query/checkApplyStatus")
    Single<BaseResponse<CheckApplyStatusBean>> checkApplyStatus(@Body CheckApplyStatusRequest requestBody);
}
