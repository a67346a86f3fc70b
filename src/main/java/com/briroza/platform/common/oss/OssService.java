/*
 * Retrofit endpoints for object storage: one fetches upload credentials and one fetches preview
 * tokens for a stored object key, each as a single-shot response.
 */
package com.briroza.platform.common.oss;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OssService {

    String OSS_POLICY_ENCRYPT_END = "smb/rest/oss/policyEncrypt";

    /**
     * The leading slash makes Retrofit resolve the path against the host root, dropping any path
     * in the base URL.
     */
    @GET("/smb/rest/oss/ios/policyEncrypt")
    Single<BaseResponse<OssConfigBean>> getAliOssConfig();

    @GET("/smb/rest/oss/getAccessToken")
    Single<BaseResponse<FilePreViewBean>> previewDoc(@Query("objectKey") String fileObjKey);
}
