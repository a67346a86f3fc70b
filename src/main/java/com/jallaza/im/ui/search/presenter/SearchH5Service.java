/*
 * Retrofit endpoint that sends a search keyword as the keywords query parameter and emits one
 * wrapped SearchH5Bean through an RxJava Single.
 */
package com.jallaza.im.ui.search.presenter;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchH5Service {
    /**
     * 搜索H5活动
     * @param keyword
     * @return
     */
    @GET("/smb/rest/keywords/getKeywordsInfo")
    Single<BaseResponse<SearchH5Bean>> searchH5Activity(
            @Query("keywords") String keyword
    );
}
