/*
 * Lets the web page pick images from the gallery. Each image comes back as a JSON object with its
 * mime type, path, a base64 JPEG thumbnail, its width x height and an original flag. handle
 * registers the proxy, stores the callback, dispatcher and Cordova, reads the max count and opens
 * the gallery with the plugin set to receive the activity result. onActivityResult turns the
 * picker result into a pair. handleChoosePic then builds the thumbnails on an IO thread behind a
 * loading dialog, answers on the main thread and unregisters. clear dismisses the dialog and
 * disposes pending work.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;
import android.util.Pair;

import com.briroza.platform.common.picker.PickPhotoHelper;
import com.briroza.platform.common.picker.model.MediaInfo;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图片组件
 *
 */
public class ChoosePicProxy implements WebProxy {
    private static final String TAG = "ChoosePicProxy";

    private CallbackContext mCallbackContext;
    private CordovaInterface mCordova;
    private Dispatcher mDispatcher;
    /**
     * Holds the thumbnail subscription so clear can cancel it; clear() empties the container but
     * leaves it usable for later calls.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public ChoosePicProxy() {
    }

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {
        dispatcher.register(this);
        mCallbackContext = callbackContext;
        mDispatcher = dispatcher;
        mCordova = cordova;
        if (data.length() > 0) {
            int max;
            try {
                JSONObject object = data.getJSONObject(0);
                // max is required: getInt throws JSONException when it is missing or not numeric.
                max = object.getInt("max");
            } catch (JSONException e) {
                max = 9;
                XLog.e(TAG, e);
                // A bad or missing max ends the call with an empty error message and unregisters
                // the proxy.
                callbackContext.error("");
                mDispatcher.unregister(this);
                return;
            }
            // Cordova delivers the gallery's activity result to the plugin set here, so this call
            // must come before the gallery opens.
            cordova.setActivityResultCallback(plugin);
            PickPhotoHelper.openGallery(cordova.getActivity(), max, false);
        } else {
            callbackContext.error("选择图片错误");
            mDispatcher.unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // PickPhotoHelper turns the raw result into a pair of an original-image flag and the
        // chosen media; a null pair or a null part is reported as an error below.
        Pair<Boolean, List<MediaInfo>> result = PickPhotoHelper.onPickImageActivityResult(requestCode, resultCode, intent);
        handleChoosePic(result);
    }

    @Override
    public void clear() {
        DialogUtils.getInstants().dismiss();
        mCompositeDisposable.clear();
    }

    private void handleChoosePic(Pair<Boolean, List<MediaInfo>> result) {
        // Any null in the pair, including a null flag, ends the call with an error and
        // unregisters; an empty list does the same further down.
        if (result == null || result.first == null || result.second == null) {
            mCallbackContext.error("选择照片错误");
            mDispatcher.unregister(this);
            return;
        }
        boolean isOriginal = result.first;
        List<MediaInfo> mediaInfos = result.second;
        if (mediaInfos != null && mediaInfos.size() > 0) {

            // All decoding runs inside this Single; an exception thrown in the lambda, such as a
            // JSONException from put, goes to the error consumer.
            Single<JSONArray> single = Single.create(emitter -> {
                Iterator<MediaInfo> iterator = mediaInfos.iterator();
                JSONArray array = new JSONArray();
                while (iterator.hasNext()) {
                    MediaInfo mediaInfo = iterator.next();
                    JSONObject object = new JSONObject();
                    long start = System.currentTimeMillis();
                    // createThumb returns an empty string when no thumbnail could be built, so one
                    // unreadable file does not fail the whole list.
                    String base64 = createThumb(mediaInfo.getAbsolutePath());
                    long end = System.currentTimeMillis();
                    XLog.d(TAG, "time:" + (end - start));
                    object.put("mime", mediaInfo.getMimeType());
                    object.put("path", mediaInfo.getAbsolutePath());
                    object.put("data", base64);
                    // size is the "widthxheight" text from MediaInfo, for example "4000x3000", not
                    // a byte count.
                    object.put("size", mediaInfo.getWidth() + "x" + mediaInfo.getHeight());
                    // origin is sent as 1 or 0, and every image in the batch carries the same
                    // flag.
                    object.put("origin",isOriginal ? 1 : 0);
                    array.put(object);
                    XLog.i(TAG, mediaInfo.getMimeType());
                    XLog.i(TAG, mediaInfo.getAbsolutePath());
                    XLog.i(TAG, object.getString("size"));
                    XLog.i(TAG, String.valueOf(object.getInt("origin")));
                }
                emitter.onSuccess(array);
            });

            // The loading dialog is shown before subscribing; both consumers dismiss it, and so
            // does clear.
            DialogUtils.getInstants().showLoadingDialog(mCordova.getActivity(), "", true);
            // Work runs on an IO thread and the consumers run on the main thread, where the
            // callback and the dialog are touched.
            Disposable disposable = single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((JSONArray array) -> {
                        XLog.d(TAG, "success");
                        DialogUtils.getInstants().dismiss();
                        // Each media item adds one entry, so a non-empty list leads to success
                        // here.
                        if (array.length() > 0) {
                            mCallbackContext.success(array);
                        } else {
                            mCallbackContext.error("选择照片错误");
                        }
                        mDispatcher.unregister(this);
                    }, (Throwable throwable) -> {
                        DialogUtils.getInstants().dismiss();
                        XLog.d(TAG, "throwable");
                        mCallbackContext.error(throwable.getMessage());
                        XLog.e(TAG, throwable);
                        mDispatcher.unregister(this);
                    });
            // Keeping the disposable lets clear dispose it. After that neither consumer runs, and
            // clear dismisses the dialog itself.
            mCompositeDisposable.add(disposable);
        } else {
            mCallbackContext.error("选择照片错误");
            mDispatcher.unregister(this);
        }
    }

    /**
     * 压缩图片并转换成base64编码
     *
     * @param srcPath 图片路径
     */
    private String createThumb(String srcPath) {
        // Edge length, in pixels, of the square thumbnail.
        int IMAGEURL_WIDTH = 150;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        // The first pass only reads the image bounds and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // The sample size is the shorter side divided by 150. For 4000x3000 that is 3000/150 = 20,
        // which BitmapFactory rounds down to the power of two 16, so the decode is 250x187, still
        // at least 150 on the shorter side.
        if (width > height) {
            inSampleSize = height / IMAGEURL_WIDTH;
        } else {
            inSampleSize = width / IMAGEURL_WIDTH;
        }
        // A shorter side under 150 px, or bounds of -1 after a failed read, gives 0 or less, so
        // the image is decoded at full size.
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        // extractThumbnail centre-crops to 150x150 and gives null when the decode returned null,
        // which ends here with an empty string.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, IMAGEURL_WIDTH,
                IMAGEURL_WIDTH);
        if (thumb == null) return "";
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // The thumbnail is encoded as JPEG at quality 100, then as base64 with DEFAULT flags,
        // which wrap the output with line breaks.
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        String base64 = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (thumb != null && !thumb.isRecycled()) {
            thumb.recycle();
        }
        return base64;
    }

}
