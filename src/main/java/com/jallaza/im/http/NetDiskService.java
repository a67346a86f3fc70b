package com.jallaza.im.http;

import com.jallaza.im.ui.chatting.model.OutLink;
import com.jallaza.im.ui.cloud.entities.javabean.FileListBean;
import com.jallaza.im.ui.cloud.entities.javabean.RootFileBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <p>说明：app内网盘接口</p>
 */
public interface NetDiskService {
    /**
     * 获取云盘根目录
     */
    @POST("/fs-app//clouddisk/RootFile")
    Single<BaseResponse<RootFileBean>> rootFile();

    /**
     * 获取云盘文件信息
     */
    @POST("/fs-app//clouddisk/FileList")
    Single<BaseResponse<FileListBean>> fileList(@Body Map<String, String> bodyMap);

    /**
     * 复制文件/文件夹
     */
    @POST("/fs-app//clouddisk/copyFile")
    Maybe<BaseResponse<FileListBean.FileInfoBean>> copyFile(@Body Map<String, String> bodyMap);

    /**
     * 复制文件/文件夹给用户
     */
    @POST("/fs-app//clouddisk/grantCopyToUser")
    Maybe<BaseResponse<FileListBean.FileInfoBean>> grantCopyToUser(@Body Map<String, String> bodyMap);

    /**
     * 分享文件
     */
    @POST("/fs-app//clouddisk/openOutLink")
    Single<BaseResponse<OutLink>> openOutLink(@Body Map<String, String> bodyMap);

    /**
     * 预览
     */
    @POST("/fs-app//clouddisk/lookFile")
    Single<BaseResponse<OutLink>> lookFile(@Body Map<String, String> bodyMap);
}
