/*
 * Wraps the cloud-disk HTTP API for the app's screens. Each public method prepares the request
 * arguments, sometimes building a JSON body with Gson or a multipart file part, then calls the
 * matching CloudDiskService method. It returns the resulting Single with the network work on the
 * RxJava IO scheduler and the result delivered on the Android main thread. Most calls use a
 * service built against the cloud-disk URL from ServerConfig, while the two recent-file calls use
 * ServiceFactory's default service. Uploading needs preUploadFile followed by uploadFile, and the
 * class keeps no other state than its shared instance.
 */
package com.jallaza.cloud_disk.net;

import android.util.ArrayMap;

import com.jallaza.cloud_disk.bean.CloudCopyToShareSpaceBean;
import com.jallaza.cloud_disk.bean.CloudFileBean;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.CloudFilePreUploadBean;
import com.jallaza.cloud_disk.bean.CloudFilePreviewBean;
import com.jallaza.cloud_disk.bean.CloudSpaceBean;
import com.jallaza.cloud_disk.bean.InviteCooperateBean;
import com.jallaza.cloud_disk.bean.OnlineFileShareBean;
import com.google.gson.Gson;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CloudDiskManager {

    /**
     * Created eagerly when the class loads, and getInstance returns this same object on every
     * call.
     */
    private static CloudDiskManager INSTANCE = new CloudDiskManager();

    public static CloudDiskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Built through ServiceFactory.createCloud with the tag "cloud" and the cloud-disk base URL
     * read from ServerConfig at the moment of each call. Every request method below except
     * getRecentFile and deleteIMRecentFileRecord calls this anew.
     */
    private CloudDiskService getCloudService() {
        return ServiceFactory
                .createCloud(CloudDiskService.class, "cloud", ServerConfig.getCloudDiskUrl());
    }

    /**
     * Used only by getRecentFile and deleteIMRecentFileRecord, whose CloudDiskService endpoints
     * are absolute paths under /smb.
     */
    private CloudDiskService getPeldetorCloudService() {
        return ServiceFactory.create(CloudDiskService.class);
    }

    public Single<BaseResponse<CloudSpaceBean>> getSpaceInfo() {
        // subscribeOn runs the HTTP call on the IO scheduler and observeOn delivers success or
        // error on the main thread, so subscribers may update views directly. Every method in this
        // class applies the same pair.
        return getCloudService().getSpaceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<List<CloudFileListBean>>> getRecentFile() {
        return getPeldetorCloudService().getRecentFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> deleteIMRecentFileRecord(String fileMd5) {
        // The endpoint takes a JSON object whose fileMD5s field is an array, so one hash becomes
        // {"fileMD5s":["<hash>"]}. Gson serializes the ArrayMap as a plain JSON object.
        Map<String, Object> map = new ArrayMap<>();
        map.put("fileMD5s", new String[]{fileMd5});
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        return getPeldetorCloudService().deleteIMRecentFileRecord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> deleteRecentFilesRecord(String fileId) {
        return getCloudService().deleteRecentFilesRecord(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudFileBean>> getMySpaceFile(String folderId, int page, int pageSize) {
        // page and pageSize are forwarded unchanged as query values, with no range check here.
        return getCloudService().getMyFiles(folderId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> deleteFile(String fileId) {
        return getCloudService().deleteFile(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> deleteFiles(String[] fileId) {
        // Each element becomes its own fileIds query parameter, so {"a","b"} goes out as
        // fileIds=a&fileIds=b. An empty array sends no fileIds parameter at all.
        return getCloudService().deleteFiles(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> renameFile(String fileId, String newName) {
        return getCloudService().renameFile(fileId, newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> moveFile(String[] fileId, String targetId) {
        // The ids expand into repeated fileIds parameters, and targetId is sent once as destId.
        return getCloudService().moveFile(fileId, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudCopyToShareSpaceBean>> copyFile(String[] fileId, String targetId) {
        return getCloudService().copyFile(fileId, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<String>> getDownloadUrl(String[] fileId) {
        return getCloudService().getDownloadUrl(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudFilePreUploadBean>> preUploadFile(String fid, String fileName, long fileSize, String md5) {
        // First upload step: the folder id, file name, size in bytes and the MD5 (sent as
        // fileHash) are posted before any file bytes go out.
        return getCloudService().filePreUpload(fid, fileName, fileSize, md5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Second upload step. The arguments map in order onto the query parameters nonce, sign,
     * fileMd5 and appName, with taskId after the file part. The response is the raw body string,
     * so no BaseResponse envelope is decoded here.
     */
    public Single<String> uploadFile(String id, String key, String uploadKey, String userId, File file, String taskId) {
        // OkHttp reads the file only when the request body is written, so the file must still
        // exist when the Single is subscribed.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named file, and its filename is the file's own name.
        MultipartBody.Part fileParts = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        return getCloudService().fileUpload(id, key, uploadKey, userId, fileParts, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新建文件夹
     */
    public Single<BaseResponse<CloudFileListBean>> newFolder(String folderName, String folderId) {
        // A fresh random UUID is sent as uploadKey on every call, so retrying through this method
        // never reuses the previous key.
        return getCloudService().newFolder(folderName, folderId, UUID.randomUUID().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新建文件
     *
     * @param fileName-文件名,   parentFolderId-文件夹id, templateId-模板编号
     */
    public Single<BaseResponse<CloudFileListBean>> newFile(String fileName, String parentFolderId, int templateId) {
        return getCloudService().newFile(fileName, parentFolderId, templateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudFilePreviewBean>> getFilePreviewUrl(String fid, int version, boolean isEdit, String userId, int type) {
        // The JSON body carries fid as fileId, version, isEdit under the key mobile and userId
        // under uuid. For example, ("f1", 3, true, "u9") becomes
        // {"fileId":"f1","version":3,"mobile":true,"uuid":"u9"}.
        Map<String, Object> map = new ArrayMap<>();
        map.put("fileId", fid);
        map.put("version", version);
        map.put("mobile", isEdit);
        map.put("uuid", userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // The body is posted to the getFilEditUrl endpoint.
        return getCloudService().getFilEditUrl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudFileBean>> searchFile(String fileName, String query) {
        // The first argument is sent as parentId and the second as queryString.
        return getCloudService().searchFile(fileName, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudFileListBean>> saveIMFileToCloudDisk(String fileId, String fid, String fileName) {
        // The id is percent-encoded as UTF-8 before Retrofit's @Query applies its own encoding.
        // UTF-8 is supported on every Java platform, so the catch is not expected to run. If it
        // did, the id would be sent as given.
        try {
            fileId = URLEncoder.encode(fileId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded id is sent as url, fid as folderId and fileName unchanged.
        return getCloudService().saveIMFileToCloudDisk(fileId, fid, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> convertDocumentType(CloudFileListBean cloudFileBean) {
        Map<String, Object> map = new ArrayMap<>();
        // documentType is fixed at 2 and fileIds wraps the single bean's fileId, giving for
        // example {"documentType":2,"fileIds":["f1"]}. A null bean throws NullPointerException
        // here, before any Single is created.
        map.put("documentType", 2);
        map.put("fileIds", new String[]{cloudFileBean.fileId});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        return getCloudService().convertDocument(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<InviteCooperateBean>> inviteCooperate(String[] fileNames, int roleType) {
        Map<String, Object> map = new ArrayMap<>();
        // The fileNames array is sent under the fileIds key.
        map.put("fileIds", fileNames);
        // roleType 1 or 3 gives roleId 9, and every other value, including 2, 4 and out-of-range
        // ones, gives 12.
        int roleId = roleType == 1 || roleType == 3 ? 9 : 12;
        map.put("roleId", roleId);
        String departmentId = "";
        // roleType 1 or 2 takes the org id and 3 or 4 the parent id, both from CommonHelper. Any
        // other value leaves departmentId as the empty string, so roleType 5 sends roleId 12 with
        // departmentId "".
        if (roleType == 1 || roleType == 2) {
            departmentId = CommonHelper.getCloudDiskOrgId();//组织架构ID
        } else if (roleType == 3 || roleType == 4) {
            departmentId = CommonHelper.getCloudDiskParentId();
        }
        map.put("departmentId", departmentId);
        // userIds always carries a one-element array holding an empty string.
        map.put("userIds", new String[]{""});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        return getCloudService().inviteCooperate(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<OnlineFileShareBean>> getShareLink(String fileId) {
        // isHttps is true only when the configured cloud-disk URL starts with the lowercase text
        // "https". A URL starting "http:" gives false. openShareLink and setSharePwd repeat the
        // same check.
        return getCloudService().getShareLink(fileId, ServerConfig.getCloudDiskUrl().startsWith("https"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> openShareLink(String fileId, int linkRoleId) {
        return getCloudService().openShareLink(fileId, linkRoleId, ServerConfig.getCloudDiskUrl().startsWith("https"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> setSharePwd(String fileId, String password) {
        return getCloudService().setSharePwd(fileId, password, ServerConfig.getCloudDiskUrl().startsWith("https"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudFileBean>> getRecycleFile() {
        return getCloudService().getRecycleFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> getAuth() {
        return getCloudService().getAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> cleanRecycle() {
        return getCloudService().cleanRecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> restoreFile(String[] fileIds) {
        // The version array holds one empty string, which Retrofit sends as a single
        // deleteVersionIds parameter with an empty value.
        return getCloudService().restoreFile(fileIds, new String[]{""})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<Object>> deleteFileForever(String[] fileIds) {
        // As in restoreFile, versionIds is sent once with an empty value alongside the repeated
        // fileIds parameters.
        return getCloudService().deleteFileForever(fileIds, new String[]{""})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse<CloudCopyToShareSpaceBean>> copyFileToShareSpace(String[] fileIds) {
        // No destination id is passed. Only the file ids go out, as repeated fileIds parameters.
        return getCloudService().copyFileToShareSpace(fileIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
