/*
 * Storage client contract for OsManager: initClient gets the config at init, and both upload
 * methods receive the UploadResult and the emitter of the Observable running that upload.
 */
package com.jallaza.oss.protocol;

import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.UploadResult;

import io.reactivex.ObservableEmitter;

public interface IClient {

    void initClient(CloudConfig config);

     void uploadFile(UploadResult result, String fileName , String uploadFileName, boolean autoFinish, ObservableEmitter<UploadResult> emitter);

     void multipartUploadFile(UploadResult result, String fileName, String uploadFileName, boolean autoFinish, ObservableEmitter<UploadResult> emitter);




}
