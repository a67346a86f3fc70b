/*
 * Uploads local files to an object storage bucket through the Alibaba OSS Android SDK, and reports
 * progress and the final outcome through an RxJava emitter. initClient must run first: it stores
 * the config and its parameter map, then builds the OSSClient. That client's credential provider
 * fetches temporary STS credentials from an auth service, sending header values read from the
 * shared static map. uploadFile only delegates to multipartUploadFile. That method runs a
 * resumable upload on the calling thread and fills the caller's UploadResult with code 200, 400 or
 * 500.
 */
package com.jallaza.oss.protocolImpl;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocol.IClient;
import com.jallaza.oss.protocol.OsManager;
import com.jallaza.oss.util.AESUtil;

import io.reactivex.ObservableEmitter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONObject;

public class AliClient implements IClient {

    OSSClient mClient;
    /**
     * Static, so the inner credential provider reads it each time it fetches a token; calling
     * initClient on any instance replaces it for every instance.
     */
    public static Map<String, String> param;
    CloudConfig mConfig;

    @Override
    public void initClient(CloudConfig config) {
        param = config.getParam();
        mConfig = config;
        // The endpoint and the auth service URL come from the parameter map rather than from
        // mConfig's getters.
        mClient = new OSSClient(OsManager.getInstance().getContext(), param.get(CloudConfig.key_endPoint),
                new PeldetorAuthCredentialsProvider(param.get(CloudConfig.key_services_url)));
    }

    @Override
    public void uploadFile(UploadResult result, String objectKey, String filePath, boolean isMultipartUploadFile, ObservableEmitter<UploadResult> emitter) {
        multipartUploadFile(result, objectKey, filePath, isMultipartUploadFile, emitter);
    }

    @Override
    public void multipartUploadFile(UploadResult result, String objectKey, String filePath, boolean isMultipartUploadFile, ObservableEmitter<UploadResult> emitter) {
        // The request is keyed by bucket, object key and local path; progress is reported only
        // when an emitter exists and the multipart flag is set.
        ResumableUploadRequest request = new ResumableUploadRequest(mConfig.getBucketName(), objectKey, filePath);
        if (emitter != null && isMultipartUploadFile) {
            //设置断点续传的进度监听器
            request.setProgressCallback((request1, currentSize, totalSize) -> {
                // Guards the division below against a zero or unknown total size.
                if (totalSize <= 0) {
                    return;
                }
                // The final full-size tick is skipped so that the result emitted in finally is the
                // last onNext; e.g. 5 of 20 bytes emits code 201 with percent 0.25.
                if (currentSize < totalSize) {
                    result.setCode(201);
                    result.setPercent(currentSize / (float) totalSize);
                    emitter.onNext(result);
                }
            });
        }
        try {
            ResumableUploadResult resumableUploadResult = mClient.resumableUpload(request);
            // The URL is a plain concatenation of the config endpoint and the object key, so the
            // endpoint must end with a separator to give a well-formed address.
            result.setUrl(mConfig.getEndPoint().concat(objectKey));
            result.setCode(200);
            result.setDesc(resumableUploadResult.getServerCallbackReturnBody());
        } catch (ClientException e) {
            e.printStackTrace();
            result.setCode(400);
            result.setDesc(e.getMessage());
        } catch (ServiceException e) {
            e.printStackTrace();
            result.setCode(500);
            result.setDesc(e.getMessage());
        } finally {
            // Runs on success and on failure, so subscribers always receive the filled result
            // followed by onComplete; with no emitter the caller reads the result object directly.
            if (emitter != null) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }


    private class PeldetorAuthCredentialsProvider extends OSSAuthCredentialsProvider {

        private String mServerUrl;

        /**
         * The URL also goes to the SDK superclass, but getFederationToken is overridden, so the
         * request is built here.
         */
        PeldetorAuthCredentialsProvider(String authServerUrl) {
            super(authServerUrl);
            mServerUrl = authServerUrl;
        }

        /**
         * 自定义实现StsToken获取：从鉴权服务获取StsToken，设置给client端，完成身份认证流程
         *
         * @throws ClientException
         */
        @Override
        public OSSFederationToken getFederationToken() throws ClientException {
            try {
                URL url = new URL(mServerUrl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(10000);
                // Header values are read from the static map when the token is fetched, not when
                // the client is built.
                conn.setRequestProperty("token", param.get(CloudConfig.key_head_token));
                conn.setRequestProperty("session-id", param.get(CloudConfig.key_head_token));
                conn.setRequestProperty("corpId", param.get(CloudConfig.key_head_corpId));
                conn.setRequestProperty("User-Agent", "examplecorp");
                conn.setRequestProperty("Content-Type", "application/Json; charset=UTF-8");
                InputStream input = conn.getInputStream();
                String jsonText = IOUtils.readStreamAsString(input, "utf-8");
                JSONObject jsonObjs = new JSONObject(jsonText);
                // StatusCode is read as an int and compared as text; any other value is treated as
                // an error body carrying ErrorCode and ErrorMessage.
                String status = jsonObjs.getInt("StatusCode") + "";
                if (status.equals("200")) {
                    String ak = jsonObjs.getString("AccessKeyId");
                    String sk = jsonObjs.getString("AccessKeySecret");
                    // The security token arrives encrypted and is decrypted with AESUtil.decrypt,
                    // which returns null if decryption fails.
                    String token = AESUtil.decrypt(jsonObjs.getString("SecurityToken"));
                    String expiration = jsonObjs.getString("Expiration");
                    return new OSSFederationToken(ak, sk, token, expiration);
                } else {
                    String errorCode = jsonObjs.getString("ErrorCode");
                    String errorMsg = jsonObjs.getString("ErrorMessage");
                    throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMsg);
                }
            } catch (Exception e) {
                // Every failure, including JSON errors and the ClientException thrown above, is
                // wrapped in a new ClientException, which multipartUploadFile maps to code 400.
                throw new ClientException(e);
            }
        }
    }
}
