/*
 * Declares the cloud-disk HTTP endpoints as a Retrofit interface. Each method's annotation gives
 * the verb and path, and its @Query, @Body and @Part parameters become the query string, JSON body
 * or multipart part. Retrofit generates the implementation that CloudDiskManager obtains from
 * ServiceFactory. Every method returns an RxJava Single holding a BaseResponse envelope, except
 * fileUpload, which yields the raw body as a String. Array parameters expand into one query
 * parameter per element, so fileIds {"a","b"} becomes fileIds=a&fileIds=b, and boolean isHttps
 * values are sent as the text true or false.
 */
package com.jallaza.cloud_disk.net;

import com.jallaza.cloud_disk.bean.CloudCopyToShareSpaceBean;
import com.jallaza.cloud_disk.bean.CloudFileBean;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.CloudFilePreUploadBean;
import com.jallaza.cloud_disk.bean.CloudFilePreviewBean;
import com.jallaza.cloud_disk.bean.CloudSpaceBean;
import com.jallaza.cloud_disk.bean.InviteCooperateBean;
import com.jallaza.cloud_disk.bean.OnlineFileShareBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Relative paths such as those under epdrive/ are resolved against the base URL the service was
 * built with, keeping that URL's path. The two /smb paths begin with a slash, so they resolve from
 * the host root and drop any path in the base URL. Uploading takes two calls in order. First,
 * filePreUpload sends the folder id, name, size and hash. Then fileUpload posts the multipart file
 * to the fileserver path, with nonce, sign, fileMd5, appName and taskId as query values.
 */
public interface CloudDiskService {

    /**
     * 获取空间信息
     */
    @GET("epdrive/user/getUserSpace")
    Single<BaseResponse<CloudSpaceBean>> getSpaceInfo();

    //=============================即时通讯=================================

    /**
     * 即时通讯-获取最近时间内访问的文件
     */
    @GET("/smb/rest/disk/recentlyAccessedFiles")
    Single<BaseResponse<List<CloudFileListBean>>> getRecentFiles();

    /**
     * 即时通讯-删除访问的文件
     */
    @POST("/smb/rest/disk/clearAccessedFiles")
    Single<BaseResponse<Object>> deleteIMRecentFileRecord(@Body RequestBody fileMD5s);

    //==============================云盘==================================

    /**
     * 根据文件夹Id获取文件列表
     */
    @GET("epdrive/api/file/filesInFolder")
    Single<BaseResponse<CloudFileBean>> getMyFiles(@Query("folderId") String folderId,
                                                   @Query("page") int index,
                                                   @Query("pageSize") int pageSize);

    /**
     * 删除最近的访问纪录
     */
    @GET("epdrive/api/file/operate/removeFileAccess")
    Single<BaseResponse<Object>> deleteRecentFilesRecord(@Query("fid") String id);

    /**
     * 删除一个文件
     */
    @DELETE("epdrive/api/file/operate/removeFile")
    Single<BaseResponse<Object>> deleteFile(@Query("fid") String fileId);

    /**
     * 删除文件列表
     */
    @DELETE("epdrive/api/file/operate/deleteFiles")
    Single<BaseResponse<Object>> deleteFiles(@Query("fileIds") String[] fileIds);

    /**
     * 文件重命名
     */
    @POST("epdrive/api/file/operate/rename")
    Single<BaseResponse<Object>> renameFile(@Query("fid") String fileId, @Query("newName") String newName);

    /**
     * 文件移动
     */
    @POST("epdrive/api/file/operate/moveFiles")
    Single<BaseResponse<Object>> moveFile(@Query("fileIds") String[] fileId, @Query("destId") String targetId);

    /**
     * 文件复制
     */
    @POST("epdrive/api/file/operate/copyFiles")
    Single<BaseResponse<CloudCopyToShareSpaceBean>> copyFile(
            @Query("fileIds") String[] fileIds,
            @Query("destId") String destId
    );

    /**
     * 文件下载
     */
    @POST("epdrive/api/file/downloadFile")
    Single<BaseResponse<String>> getDownloadUrl(@Query("fileIds") String[] fileIds);

    /**
     * 文件上传( 第一步)
     */
    @POST("epdrive/api/file/filePreUpload")
    Single<BaseResponse<CloudFilePreUploadBean>> filePreUpload(
            @Query("folderId") String fid,
            @Query("fileName") String fileName,
            @Query("fileSize") long size,
            @Query("fileHash") String fileHash);

    /**
     * 文件上传（第二步）
     */
    @Multipart
    @POST("fileserver/api/file/upload")
    Single<String> fileUpload(@Query("nonce") String nonce,
                              @Query("sign") String sign,
                              @Query("fileMd5") String fileMd5,
                              @Query("appName") String appName,
                              @Part MultipartBody.Part file,
                              @Query("taskId") String taskId);

    /**
     * 新建文件夹
     */
    @POST("epdrive/api/file/createFolderToUpload")
    Single<BaseResponse<CloudFileListBean>> newFolder(
            @Query("fileName") String fileName,
            @Query("parentId") String parentId,
            @Query("uploadKey") String uploadKey
    );

    /**
     * 新建文件
     */
    @POST("epdrive/api/file/createFileByTemplate")
    Single<BaseResponse<CloudFileListBean>> newFile(
            @Query("fileName") String fileName,
            @Query("parentFolderId") String fid,
            @Query("templateId") int templateId
    );

    /**
     * 获取文件编辑地址
     */
    @POST("epdrive/api/file/operate")
    Single<BaseResponse<CloudFilePreviewBean>> getFilEditUrl(@Body RequestBody params);

    /**
     * 获取文件预览地址
     */
    @POST("epdrive/api/file/preview")
    Single<BaseResponse<CloudFilePreviewBean>> getFilePreviewUrl(@Body RequestBody params);

    /**
     * 搜索文件
     */
    @GET("epdrive/api/search/searchFileByFileName")
    Single<BaseResponse<CloudFileBean>> searchFile(@Query("parentId") String fid, @Query("queryString") String queryString);

    /**
     * 即时通讯转存文件到个人空间
     */
    @POST("epdrive/api/file/urlUpload")
    Single<BaseResponse<CloudFileListBean>> saveIMFileToCloudDisk(@Query("url") String fileId, @Query("folderId") String destId, @Query("fileName") String fileName);

    /***
     *转换文档
     */
    @POST("epdrive/api/file/operate/documentType")
    Single<BaseResponse<Object>> convertDocument(@Body RequestBody params);

    /**
     * 邀请协作
     */
    @POST("epdrive/api/file/operate/batchInvitations")
    Single<BaseResponse<InviteCooperateBean>> inviteCooperate(@Body RequestBody params);

    /**
     * 获取分享地址
     */
    @GET("epdrive/api/file/operate/shareUrl")
    Single<BaseResponse<OnlineFileShareBean>> getShareLink(@Query("fileId") String fid, @Query("isHttps") boolean isHttps);

    /**
     * 开启链接分享
     *
     * @param fid        ：文件id
     * @param linkRoleId ：链接角色id
     */
    @POST("epdrive/api/file/operate/linkShare")
    Single<BaseResponse<Object>> openShareLink(@Query("fileId") String fid, @Query("linkRoleId") int linkRoleId, @Query("isHttps") boolean isHttps);

    /**
     * 设置访问口令
     */
    @GET("epdrive/api/file/operate/setSharePassWord")
    Single<BaseResponse<Object>> setSharePwd(@Query("fid") String fid, @Query("password") String password, @Query("isHttps") boolean isHttps);

    /**
     * 获取回收站文件列表
     */
    @GET("epdrive/api/file/usersTrashFiles")
    Single<BaseResponse<CloudFileBean>> getRecycleFiles();

    /**
     * 获取授权
     */
    @GET("epauth/api/account/accesstoken")
    Single<BaseResponse<Object>> getAuth();

    /**
     * 清空回收站
     */
    @DELETE("epdrive/api/file/usersTrashFiles")
    Single<BaseResponse<Object>> cleanRecycle();

    /**
     * 还原文件
     */
    @GET("epdrive/api/file/operate/restoreFile")
    Single<BaseResponse<Object>> restoreFile(@Query("fidArr") String[] fileIds, @Query("deleteVersionIds") String[] versionIds);

    /**
     * 彻底删除文件
     */
    @DELETE("epdrive/api/file/operate/deleteFilesInTrash")
    Single<BaseResponse<Object>> deleteFileForever(@Query("fileIds") String[] fileIds, @Query("versionIds") String[] versionIds);

    /**
     * 复制到共享空间
     */
    @POST("epdrive/api/file/operate/copyFilesToShareSpace")
    Single<BaseResponse<CloudCopyToShareSpaceBean>> copyFileToShareSpace(@Query("fileIds") String[] fileIds);
}
