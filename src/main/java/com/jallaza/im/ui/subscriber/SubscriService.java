/*
 * Retrofit endpoint declarations for subscription data, each returning a Single that wraps its
 * payload in BaseResponse. Searches go by subscription name or article title. The article lists
 * are paged by rows per page and page number.
 */
package com.jallaza.im.ui.subscriber;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every call sends userId. getAllSubscribeList and getSubscribeHistoryList return the same
 * SubscribeArticle payload, the first filtered by title. getAllSubscriList also sends searchDate
 * as a long.
 */
public interface SubscriService {
    /**
     * 获取订阅列表
     */
    @GET("/subscribe//subscribe/information/findSubscribeByTitle")
    Single<BaseResponse<List<SubSearchBean>>> getSubscribeList(@Query("userId") String userId,
                                                               @Query("subsName") String subsName);

    /**
     * 通过订阅ID查询订阅
     */
    @GET("/subscribe//subscribe/information/findPowerSubscribeBySubsId")
    Single<BaseResponse<SubscribeBean>> getSubscriptionInfo(@Query("subsId") String subscId,
                                                            @Query("userId") String userId);

    /**
     * 模糊查询订阅文章
     */
    @GET("/subscribe//subscribe/module/searchArticlesInfoByTitle")
    Single<BaseResponse<SubscribeArticle>> getAllSubscribeList(@Query("subsId") String subsId,
                                                               @Query("userId") String userId,
                                                               @Query("title") String title,
                                                               @Query("rows") int rows,
                                                               @Query("page") int page);

    /**
     * 订阅历史消息
     */
    @GET("/subscribe//subscribe/module/findAllArticleInfoList")
    Single<BaseResponse<SubscribeArticle>> getSubscribeHistoryList(@Query("subsId") String subsId,
                                                                   @Query("userId") String userId,
                                                                   @Query("rows") int rows,
                                                                   @Query("page") int page);

    /**
     * 我的订阅
     */
    @GET("/subscribe//subscribe/information/findPowerSubscription")
    Single<BaseResponse<List<SubscribeBean>>> getAllSubscriList(@Query("userId") String userId,
                                                                @Query("searchDate") long searchDate);
}
