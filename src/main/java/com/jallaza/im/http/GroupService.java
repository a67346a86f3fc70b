/*
 * Declares a Retrofit call that posts a caller-built RequestBody to the group message-receipt
 * path. It delivers the BaseResponse-wrapped result through an RxJava Observable.
 */
package com.jallaza.im.http;

import com.jallaza.im.ui.readlist.bean.UnReadOrReadResult;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GroupService {
    @POST("/fs-app//app/imGroupRest/messageReceipt")
    Observable<BaseResponse<UnReadOrReadResult>> getReadList(@Body RequestBody params);

}
