/*
 * Declares the Retrofit endpoints the workbench module uses for app search, the customer app list,
 * saving the user's app order and loading the workbench list. Each call returns an RxJava Single
 * wrapping the server's BaseResponse, so nothing is sent until a caller subscribes and chooses the
 * threads. The POST calls send their request object as a JSON body, while the customer list passes
 * client, corpId and userId as query parameters.
 */
package com.ixvenor.eop.module.workbench.service;

import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.ixvenor.eop.module.workbench.bean.GetUserAllOrPartAppListBean;
import com.ixvenor.eop.module.workbench.bean.GetWorkbenchListRequest;
import com.ixvenor.eop.module.workbench.bean.SearchAppByPageBean;
import com.ixvenor.eop.module.workbench.bean.SearchAppByPageResponse;
import com.ixvenor.eop.module.workbench.bean.UpdateSortRequest;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WorkBenchService {
    @POST("/smb/rest/app/v1/searchAppByPage")
    Single<BaseResponse<SearchAppByPageResponse>> searchAppByPage(@Body SearchAppByPageBean app);

    @GET("/smb/rest/app/v1/getUserAllCsrAppList")
    Single<BaseResponse<List<BenchInfo>>> getCustomerWorkBenchList(@Query("client") String client, @Query("corpId") String corpId, @Query("userId") String userId);

    @POST("/smb/rest/app/v1/updateMyAppSort")
    Single<BaseResponse> updateSort(@Body UpdateSortRequest updateSortRequest);

    @POST("/smb/rest/app/v1/getWorkbenchList")
    Single<BaseResponse<GetUserAllOrPartAppListBean>> getWorkbenchList(@Body GetWorkbenchListRequest getWorkbenchListRequest);
}
