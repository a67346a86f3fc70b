/*
 * Uploads local files to a Huawei OBS bucket with a fixed access key pair, and reports progress
 * and outcome to an RxJava emitter in the same UploadResult form as the Alibaba client. initClient
 * must run first to build the ObsClient from the config's ak, sk and endpoint. uploadFile sends
 * the whole file with one putObject call. multipartUploadFile uses the SDK's checkpointed part
 * upload with three concurrent tasks. Both methods block the calling thread and end by emitting
 * the result and completing.
 */
package com.jallaza.oss.protocolImpl;

import android.net.Uri;
import android.text.TextUtils;

import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocol.IClient;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;
import com.obs.services.model.UploadFileRequest;

import io.reactivex.ObservableEmitter;

import java.io.File;

public class HuaweiClient implements IClient {

    ObsClient client;
    CloudConfig mConfig;

    @Override
    public void initClient(CloudConfig config) {
        String ak = config.getAk();
        String sk = config.getSk();

        // 桶的访问域名
        String endPoint = config.getEndPoint();
        mConfig = config;

        client = new ObsClient(ak, sk, endPoint);
    }

    @Override
    public void uploadFile(UploadResult result, String objectKey, String filePath, boolean isMultipartUploadFile, ObservableEmitter<UploadResult> emitter) {
        try {
            // 调用putObject接口上传文件
            PutObjectRequest request = new PutObjectRequest(mConfig.getBucketName(), objectKey);
            request.setFile(new File(filePath));
            // Even for this single-request upload, progress is reported only when the multipart
            // flag is set.
            if (emitter != null && isMultipartUploadFile) {
                request.setProgressListener(status -> {
                    // The SDK reports whole percents, so 37 becomes 0.37 with code 201; the 100
                    // tick is also emitted, before the final result.
                    int percent = status.getTransferPercentage();
                    result.setCode(201);
                    result.setPercent(percent / 100f);
                    if (emitter != null) {
                        emitter.onNext(result);
                    }
                });
            }
            // Progress callbacks fire every 10240 bytes transferred.
            request.setProgressInterval(1024 * 10L);
            PutObjectResult putObjectResult = client.putObject(request);
            String url = putObjectResult.getObjectUrl();
            // An empty object URL counts as failure: code 400 with no description.
            if (TextUtils.isEmpty(url)) {
                result.setCode(400);
            } else {
                result.setCode(200);
                // The URL is percent-decoded before it is stored; the multipart path stores it as
                // returned.
                result.setUrl(Uri.decode(url));
            }
        } catch (ObsException e) {
            // Only ObsException is caught; any other exception still passes through finally, which
            // emits the result and completes before the exception propagates.
            result.setCode(500);
            result.setDesc(e.toString());
            e.printStackTrace();
        } finally {
            if (emitter != null) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }

    @Override
    public void multipartUploadFile(UploadResult result, String objectKey, String filePath, boolean isMultipartUploadFile, ObservableEmitter<UploadResult> emitter) {
        // 创建uploadFileRequest对象，其中包含上传的桶名和对象名、待上传的本地文件路径以及上传段的大小、上传段任务的并发数。
        UploadFileRequest uploadFileRequest = new UploadFileRequest(mConfig.getBucketName(), objectKey);
        // 待上传的本地文件路径，需要指定到具体的文件名。
        uploadFileRequest.setUploadFile(filePath);
        // 设置块任务的并发数
        uploadFileRequest.setTaskNum(3);
        // 设置分段大小为10M
        uploadFileRequest.setPartSize(10 * 1024 * 1024);
        // 开启断点续传模式
        uploadFileRequest.setEnableCheckpoint(true);

        // The listener is installed only when the emitter is non-null, so it calls onNext without
        // checking again.
        if (emitter != null && isMultipartUploadFile) {
            uploadFileRequest.setProgressListener(status -> {
                int percent = status.getTransferPercentage();
                result.setCode(201);
                result.setPercent(percent / 100f);
                emitter.onNext(result);
            });
        }
        try {
            // 调用uploadFile接口发起多段上传
            CompleteMultipartUploadResult completeMultipartUploadResult = client.uploadFile(uploadFileRequest);
            // Same empty-URL check as in uploadFile.
            String url = completeMultipartUploadResult.getObjectUrl();
            if (TextUtils.isEmpty(url)) {
                result.setCode(400);
            } else {
                result.setCode(200);
                result.setUrl(url);
            }
        } catch (ObsException e) {
            result.setCode(500);
            result.setDesc(e.toString());
            e.printStackTrace();
        } finally {
            if (emitter != null) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }

}
