/*
 * Uploads a local file or picture named by the web page and returns its path with the resulting
 * URL. handle picks uploadFile or uploadPic by action name. Both read "path" from the first data
 * element and subscribe on an IO thread. Both answer on the main thread: success when the upload
 * result reports success, error otherwise. A picture is sent unchanged only when it is marked
 * original and does not exceed the size limit; otherwise a compressed copy in the app cache
 * directory is uploaded. clear disposes uploads that are still pending.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;
import android.text.TextUtils;

import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.utils.ImageCompressUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传组件
 *
 */
public class UploadProxy implements WebProxy {
    private static final String TAG = "UploadProxy";
    /**
     * Limit for sending a picture uncompressed: 20,000,000 bytes in decimal, which is less than 20
     * MiB.
     */
    private static final long MAX_UPLOAD_PIC_SIZE = 20 * 1000 * 1000L;
    /**
     * Collects every upload subscription so clear can dispose them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {
        dispatcher.register(this);
        // Action names are matched exactly; any other action is answered with an error.
        if ("nativeUploadFile".equals(action)) {
            uploadFile(data, callbackContext);
        }else if ("nativeUploadPic".equals(action)){
            uploadPic(data,callbackContext);
        } else {
            callbackContext.error("错误的action");
        }
    }

    private void uploadFile(JSONArray data, CallbackContext callbackContext) {
        if (data.length() > 0) {
            try {
                // path is required: a missing key throws JSONException and ends with the generic
                // upload error, and an empty value is rejected just below.
                String uploadFilePath = data.getJSONObject(0).getString("path");
                if (TextUtils.isEmpty(uploadFilePath)) {
                    callbackContext.error("File path can not be empty!");
                    return;
                }
                // upLoadFileAsync is subscribed on IO and observed on the main thread, so the
                // callback is answered on the main thread.
                mCompositeDisposable.add(UploadManager.upLoadFileAsync(uploadFilePath, "", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((UploadResult result) -> {
                            XLog.d(TAG, uploadFilePath);
                            XLog.d(TAG, result.getUrl());
                            JSONObject object = new JSONObject();
                            object.put("path", uploadFilePath);
                            object.put("url", result.getUrl());
                            // The result object is built either way; on failure its JSON text,
                            // with path and url, becomes part of the error message.
                            if (result.isSucc()) {
                                callbackContext.success(object);
                            } else {
                                callbackContext.error("Upload File Fail!Error message:" + object.toString());
                            }
                        }, throwable -> {
                            XLog.e(TAG, throwable);
                            callbackContext.error(throwable.getMessage());
                        }));
            } catch (JSONException e) {
                callbackContext.error("上传失败");
            }
        } else {
            callbackContext.error("上传参数有错");
        }
    }

    private void uploadPic(JSONArray data, CallbackContext callbackContext){
        if (data.length() > 0) {
            try {
                JSONObject object = data.getJSONObject(0);
                String uploadFilePath = object.getString("path");
                if (TextUtils.isEmpty(uploadFilePath)) {
                    callbackContext.error("Image path can not be empty!");
                    return;
                }
                // origin is required, and a missing value throws before any upload starts; only
                // the value 1 asks for the original file.
                int isOrigin = object.getInt("origin");

                // Choosing, compressing and uploading all run inside this Single on an IO thread,
                // with the blocking upLoadFile rather than the async variant.
                mCompositeDisposable.add(Single.<UploadResult>create(emitter -> {
                    String path = uploadFilePath;
                    if (isUploadOrigin(isOrigin,path)){
                        XLog.i(TAG,"isUploadOrigin");
                    }else {
                        XLog.i(TAG,"CompressImagePath");
                        // The compressed copy is written under the app cache directory, and its
                        // path replaces the original only for this upload.
                        path = ImageCompressUtils.getCompressImagePath(path,getCompressPath());
                    }
                    UploadResult uploadResult = UploadManager.upLoadFile(path,"","");
                    emitter.onSuccess(uploadResult);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((UploadResult result) -> {
                            XLog.d(TAG, result.getPath());
                            XLog.d(TAG, result.getUrl());
                            JSONObject obj = new JSONObject();
                            // The reply carries the path the page sent, not the compressed path
                            // that result.getPath() logs above.
                            obj.put("path", uploadFilePath);
                            obj.put("url", result.getUrl());
                            if (result.isSucc()) {
                                callbackContext.success(obj);
                            } else {
                                callbackContext.error("Upload File Fail!Error messag:" + obj.toString());
                            }
                        }, throwable -> {
                            XLog.e(TAG, throwable);
                            callbackContext.error(throwable.getMessage());
                        }));
            } catch (JSONException e) {
                callbackContext.error("上传失败");
            }
        } else {
            callbackContext.error("上传参数有错");
        }
    }

    /**
     * True only when origin is 1 and the file exists with at most MAX_UPLOAD_PIC_SIZE bytes. For
     * example, a 25,000,000-byte original gives false and is compressed, and any origin other than
     * 1 is compressed as well.
     */
    private boolean isUploadOrigin(int isOrigin,String path){
        if (isOrigin == 1){
            File file = new File(path);
            if (file.exists()){
                if (file.length() > MAX_UPLOAD_PIC_SIZE){
                    return false;
                }else {
                    return true;
                }
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Cache directory of the application instance, used as the target folder for compression.
     */
    private String getCompressPath(){
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void clear() {
        // Disposes pending uploads; clear(), unlike dispose(), leaves the container usable for
        // later calls.
        mCompositeDisposable.clear();
    }

}
