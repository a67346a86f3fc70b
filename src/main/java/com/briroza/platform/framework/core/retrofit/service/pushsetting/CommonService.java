/*
 * Declares a Retrofit GET call to the version-info endpoint. Its query parameters come from the
 * caller's map, and the wrapped upgrade data arrives as one RxJava Single.
 */
package com.briroza.platform.framework.core.retrofit.service.pushsetting;

import com.briroza.platform.framework.core.file.bean.UpgradeBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommonService {

    @GET("/smb/rest/version/getVersionInfo")
    Single<BaseResponse<UpgradeBean>> getUpgrade(@QueryMap Map<String, String> param);
}
