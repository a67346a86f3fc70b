/*
 * Retrofit interface for the group QR endpoints. It can fetch a group's code, check a scanned
 * uniqueness key, and join a group by id and key. Each call returns an RxJava Single that wraps a
 * BaseResponse; ScanResultUtils uses checkCode.
 */
package com.briroza.platform.common.avatar.scan;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GroupQRCodeService {
    /**
     * 获取群二维码
     */
    @GET("/smb/rest/app/imGroupQRCode/getGroupQRCode")
    Single<BaseResponse<GroupQRcode>> getQRcode(@Query("groupId") String groupId);

    /**
     * 检查群二维码
     */
    @GET("/smb/rest/app/imGroupQRCode/checkGroupQRCode")
    Single<BaseResponse<CheckGroupQRBean>> checkCode(@Query("uniquenessKey") String uniquenessKey);

    /**
     * 加入群二维码
     */
    @GET("/smb/rest/app/imGroupQRCode/joinGroupQRCode")
    Single<BaseResponse> joinGroup(@Query("groupId") String groupId, @Query("uniquenessKey") String uniquenessKey);
}
