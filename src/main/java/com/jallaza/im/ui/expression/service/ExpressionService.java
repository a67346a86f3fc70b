/*
 * Retrofit declarations of the expression REST endpoints, each a POST returning an RxJava Single
 * wrapped in BaseResponse. The user's expressions are queried by a userId header, while top,
 * insert and delete take a prebuilt RequestBody.
 */
package com.jallaza.im.ui.expression.service;

import com.jallaza.im.ui.expression.bean.QueryExpressionBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ExpressionService {
    @POST("/smb/rest/expression/queryUserExpression")
    Single<BaseResponse<List<QueryExpressionBean>>> queryUserExpression(@Header("userId") String userId);

    @POST("/smb/rest/expression/topUserExpression")
    Single<BaseResponse<String>> topUserExpression(@Body RequestBody body);

    @POST("/smb/rest/expression/insertUserExpression")
    Single<BaseResponse<String>> insertUserExpression(@Body RequestBody body);

    /**
     * Raw BaseResponse, so callers receive no typed payload.
     */
    @POST("/smb/rest/expression/deleteUserExpressions")
    Single<BaseResponse> deleteUserExpressions(@Body RequestBody body);

}
