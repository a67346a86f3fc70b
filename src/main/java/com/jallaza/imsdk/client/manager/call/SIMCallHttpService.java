/*
 * Retrofit declaration of one HTTP GET that fetches a video group's users by groupId as an RxJava
 * Single of a BaseResponse wrapping a raw HashMap.
 */
package com.jallaza.imsdk.client.manager.call;

import com.jallaza.imsdk.client.bean.BaseResponse;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SIMCallHttpService {
    @GET("/video/getVideoGroupUserss")
    Single<BaseResponse<HashMap>> getVideoGroupUserss(
            @Query("groupId") String groupId);
}
