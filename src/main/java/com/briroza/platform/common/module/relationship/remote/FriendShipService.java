/*
 * Retrofit interface for the outsider endpoints: paged listing and search, an incremental fetch
 * keyed by a sync version, apply records, sending and accepting applications, the
 * unconfirmed-count pair, and group creation. Each method returns an RxJava Single that emits one
 * wrapped response, and no request is made until a caller subscribes.
 */
package com.briroza.platform.common.module.relationship.remote;

import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.common.module.relationship.entity.CreateBpmGroupDao;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.entity.OutsiderPageBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FriendShipService {

    // OUTSIDER

    @GET("/smb/rest/outer/getOuterList")
    Single<BaseResponse<OutsiderPageBean>> getOuterList(@Query("page") int page, @Query("size") int size);

    /**
     * Name search and mobile search take the same page and size query parameters as getOuterList
     * and return the same page type.
     */
    @GET("/smb/rest/outer/searchEsOuter")
    Single<BaseResponse<OutsiderPageBean>> searchOuter(@Query("searchName") String searchName, @Query("page") int page,
                                                       @Query("size") int size);

    @GET("/smb/rest/outer/searchOuterByMobile")
    Single<BaseResponse<OutsiderPageBean>> searchOuterByMobile(@Query("mobile") String mobile, @Query("page") int page,
                                                               @Query("size") int size);

    /**
     * Unlike the paged calls, this returns a plain list of Outsider rather than a page, selected
     * only by the long syncVersion query parameter.
     */
    @GET("/smb/rest/outer/getOuterIncrList")
    Single<BaseResponse<List<Outsider>>> getOuterIncrList(@Query("syncVersion") long syncVersion);




    // APPLY

    @GET("/smb/rest/outer/getOuterApplyList")
    Single<BaseResponse<ApplyBean>> getApplyList(@Query("time") long time, @Query("page") int page, @Query("size") int size);

    @GET("/smb/rest/outer/getOuterApplyRecordById")
    Single<BaseResponse<ApplyBean.ListBean>> getApplyById(@Query("id") long id);

    /**
     * apply and accept take a raw Map body, so the keys are not checked at compile time, and the
     * untyped BaseResponse carries no typed data back.
     */
    @POST("/smb/rest/outer/outerApply")
    Single<BaseResponse> apply(@Body Map body);

    @POST("/smb/rest/outer/outerApplyAck")
    Single<BaseResponse> accept(@Body Map body);

    // METHOD = POST
    @POST("/smb/rest/outer/defaultUnConfirmNum")
    Single<BaseResponse> clearUnreadCount();

    // METHOD = GET
    @GET("/smb/rest/outer/getUnConfirmNum")
    Single<BaseResponse<Integer>> getUnreadCount();




    // MESSAGE

    @POST("/smb/rest//app/imRest/createBpmGroup")
    Single<BaseResponse<CreateBpmGroupBean>> createBpmGroup(@Body CreateBpmGroupDao dao);

}
