/*
 * Declares the Retrofit endpoints for group QR codes: fetching a group's code, checking a code by
 * its uniqueness key, and joining a group with the group id plus that key. Each call returns a
 * Single of the platform BaseResponse, and the join call has no typed body.
 */
package com.jallaza.im.ui.group.service;

import com.jallaza.im.ui.group.bean.CheckGroupQRBean;
import com.jallaza.im.ui.group.bean.GroupQRcode;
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
     * 检查群二维码有效性
     */
    @GET("/smb/rest/app/imGroupQRCode/checkGroupQRCode")
    Single<BaseResponse<CheckGroupQRBean>> checkCode(@Query("uniquenessKey") String uniquenessKey);

    /**
     * 加入群
     */
    @GET("/smb/rest/app/imGroupQRCode/joinGroupQRCode")
    Single<BaseResponse> joinGroup(@Query("groupId") String groupId,
                                   @Query("uniquenessKey") String uniquenessKey);

}
