/*
 * Declares the two Retrofit complaint endpoints: a GET that fetches the list of complaint items,
 * and a POST that files a complaint with session id, session type and complaint type sent as query
 * parameters.
 */
package com.ixvenor.eop.complaint.data;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ComplaintService {
    @GET("/smb/rest/common/getComplainItems")
    Single<BaseResponse<List<ComplaintBean>>> getComplainItems();

    @POST("/smb/rest/common/doComplain")
    Single<BaseResponse> submitComplain(@Query("sessionId") String sessionId,
                                        @Query("sessionType") int sessionType,
                                        @Query("complainType") int complainType);
}
