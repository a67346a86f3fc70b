/*
 * Drives a CameraX session for a short-video screen. It fetches the camera provider, binds a
 * preview and still-image use case to the activity's lifecycle once the PreviewView has a measured
 * size, and then reports readiness to the presenter. Taking a photo decodes the JPEG bytes into a
 * downscaled, rotated bitmap, mirrored for the front lens. Recording swaps the image use case for
 * the video one and swaps back on stop. The provider, selector and use cases are shared fields
 * filled by bindPreview, so capture, switch and record calls need it to have run first.
 */
package com.jallaza.im.ui.smallvideo.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.BitmapUtil;
import com.jallaza.im.ui.smallvideo.RecorderPresenter;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频录制 controller
 */
public class RecorderHolder {

    private static final String TAG = "RecorderHolder";
    private final AppCompatActivity mActivity;
    private final RecorderPresenter mPresenter;
    PreviewView view;

    ProcessCameraProvider cameraProvider;
    CameraSelector cameraSelector;
    /**
     * Both are built in bindPreview; imageCapture stays bound while idle, and videoCapture is
     * bound only between startRecording and stopRecording.
     */
    ImageCapture imageCapture;
    VideoCapture videoCapture;
    //截屏预览对象
    Preview preview;
    /**
     * Guards start and stop so each runs once per recording; it can also be overwritten from
     * outside through setRecording.
     */
    private boolean isRecording;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Bound to the looper of the thread that builds the holder; runOnUiThread posts here so
     * callbacks arriving on executor threads reach the presenter on that thread.
     */
    Handler handler = new Handler(Looper.myLooper());

    public RecorderHolder(AppCompatActivity activity, PreviewView view, RecorderPresenter presenter) {
        mActivity = activity;
        this.view = view;
        mPresenter = presenter;
        initCamera();
        initOrientation(mActivity);
    }

    private void initCamera() {
        // The provider arrives asynchronously, and the listener runs on the main executor, so
        // bindPreview starts on the main thread. A failed or interrupted fetch only shows a toast
        // and leaves cameraProvider null.
        cameraProviderFuture = ProcessCameraProvider.getInstance(mActivity);
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                ToastUtils.showToast(e.getMessage());
            }
        }, ContextCompat.getMainExecutor(mActivity));
    }

    //放在view的post里面，因为需要获取到视图展示完成的尺寸
    private void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        // Posting defers binding until the view has been laid out, so getMeasuredWidth and
        // getMeasuredHeight give real sizes for the target resolution instead of zero.
        view.post(() -> {
            // 截屏预览对象
            preview = new Preview.Builder().setTargetResolution(new Size(view.getMeasuredWidth(), view.getMeasuredHeight())).build();
            //创建实例
            imageCapture = new ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_AUTO).
                    setTargetResolution(new Size(view.getMeasuredWidth(), view.getMeasuredHeight())).build();
            //将预览宿主给到preview并绑定相机生命周期
            preview.setSurfaceProvider(view.getSurfaceProvider());
            //创建视频录制实例
            videoCapture = new VideoCapture.Builder().build();
            //初始化相机类型
            cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            //将上下文、相机类型、本次实例选项、图片拍摄对象，绑定生命周期
            cameraProvider.bindToLifecycle((LifecycleOwner) mActivity, cameraSelector, preview, imageCapture);
            // Readiness is signalled only after preview and image capture are bound; videoCapture
            // is built here but bound later by startRecording.
            mPresenter.onConfigured();
        });
    }

    /**
     * 显示图片预览
     *
     * @param bytes 流文件
     */
    private void showPic(byte[] bytes) {
        //加载流文件、旋转、若是前置相机，则进行左右翻转、设置到主线程进行显示
        Bitmap bitmap = compressScale(bytes);
        // Rotates by the orientation BitmapUtil reads from the original bytes, because a decoded
        // Bitmap keeps none of the JPEG metadata.
        bitmap = BitmapUtil.rotateImage(BitmapUtil.getNaturalOrientation(bytes), bitmap);
        int lensFacing = cameraSelector.getLensFacing();
        if (bitmap != null && lensFacing == CameraSelector.LENS_FACING_FRONT) {
            Matrix matrix = new Matrix();
            // A horizontal scale of -1 mirrors the front-lens shot left to right; createBitmap
            // with filtering on builds the flipped copy.
            matrix.postScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap temp = bitmap;
        if (temp != null) {
            // temp is an effectively final copy for the lambda; the bitmap and the current mAngle
            // are handed over on the handler thread.
            runOnUiThread(() -> mPresenter.setPictureBitmap(temp, mAngle));
        }
    }

    /**
     * 压缩图片尺寸
     *
     * @param bytes 流文件
     * @return {@link Bitmap}
     */
    private Bitmap compressScale(byte[] bytes) {
        //创建选项实例、并只加载图片尺寸大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        //获取屏幕尺寸大小
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);
        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
        //根据缩放算出实际宽高
        int scaleWidth = options.outWidth / screenWidth;
        // Integer division gives how many screen lengths fit along each side, e.g. a 4000x3000
        // photo on a 1080x2340 screen gives 3 and 1.
        int scaleHeight = options.outHeight / screenHeight;
        //打印输出
        XLog.i(TAG, "options.outWidth:" + options.outWidth + "; " + "options.outHeight" + options.outHeight);
        //获取采样率
        int sampleSize = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        //加载真实图片流文件
        options.inJustDecodeBounds = false;
        // The larger ratio is used so both sides shrink toward screen size; the decoder rounds 3
        // down to 2, giving 2000x1500, and treats values below 1, as when the photo is smaller
        // than the screen, as 1.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 获取截图
     */
    public void captureImage() {
        //创建线程、图片保存类型、回调
        ExecutorService executor = ExecutorsUtils.newSingleThreadExecutor("camera");
        // Each capture gets its own single-thread executor, shut down in both callbacks so its
        // thread ends after the one result.
        imageCapture.takePicture(executor, new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                // Plane 0 holds the encoded JPEG; its bytes are copied out, rewinding first so the
                // read starts at position 0, before the image is closed.
                super.onCaptureSuccess(image);
                //获取image中的buffer缓存
                ByteBuffer byteBuffer = image.getImage().getPlanes()[0].getBuffer();
                //初始化字节数组buffer
                byte[] bytes = new byte[byteBuffer.remaining()];
                //重置缓存、从position=0开始读
                byteBuffer.rewind();
                //将字节流文件加载到buffer中
                byteBuffer.get(bytes);
                //显示图片
                showPic(bytes);
                //关闭图片
                image.close();
                executor.shutdown();
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                // A failed capture reports nothing to the presenter; it only releases the executor
                // thread.
                executor.shutdown();
            }
        });
    }

    /**
     * Flips between the two CameraX lens values, 0 for front and 1 for back, then rebinds preview
     * and image capture after unbindAll. It needs bindPreview to have set cameraSelector and
     * cameraProvider.
     */
    public void switchCamera() {
        //获取当前使用的相机类型，一共两个值：前置和后置，而且值相反
        int curLens = cameraSelector.getLensFacing();
        //取反后重新设置
        cameraSelector = new CameraSelector.Builder().requireLensFacing(curLens == 0 ? 1 : 0).build();
        //解绑定
        cameraProvider.unbindAll();
        //重新绑定
        cameraProvider.bindToLifecycle((LifecycleOwner) mActivity, cameraSelector, preview, imageCapture);
        //通知配置完成
        mPresenter.onConfigured();
    }

    /**
     * Swaps image capture for video capture on the same selector and writes to a new timestamped
     * file from CameraHelper. The flag is set last, after the timer starts, so a second call while
     * recording does nothing.
     */
    public void startRecording() {
        if (!isRecording) {
            cameraProvider.unbind(imageCapture);
            cameraProvider.bindToLifecycle((LifecycleOwner) mActivity, cameraSelector, videoCapture);

            File mediaFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
            VideoCapture.OutputFileOptions outputFileOptions = new VideoCapture.OutputFileOptions.Builder(mediaFile).build();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            videoCapture.startRecording(outputFileOptions,
                    executor, new VideoCapture.OnVideoSavedCallback() {
                        @Override
                        public void onVideoSaved(@NonNull VideoCapture.OutputFileResults outputFileResults) {
                            runOnUiThread(() -> {
                                try {
                                    // The saved URI is turned into a File through java.net.URI,
                                    // and File(URI) accepts only file URIs; a malformed URI is
                                    // only printed.
                                    mPresenter.setVideoFile(new File(new URI(outputFileResults.getSavedUri().toString())));
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            });
                            executor.shutdown();
                        }

                        @Override
                        public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                            // Any recording error reaches the presenter as the too-short message.
                            runOnUiThread(() -> mPresenter.recordError(R.string.recode_time_too_short));
                            executor.shutdown();
                        }
                    });
            mPresenter.timer();
            isRecording = true;
        }
    }

    /**
     * 结束
     */
    public void stopRecording() {
        // Stops the recording, then swaps video capture back out for image capture so photos work
        // again; the timer is stopped even when no recording was running.
        if (isRecording) {
            videoCapture.stopRecording();
            isRecording = false;
            cameraProvider.unbind(videoCapture);
            cameraProvider.bindToLifecycle((LifecycleOwner) mActivity, cameraSelector, imageCapture);
        }
        mPresenter.stopTimer();
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Changes only the flag, without binding or unbinding any use case.
     */
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * 获取本地视频的时长
     *
     * @return 返回视频时长，单位秒
     */
    public Long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The duration is in milliseconds; integer division drops the fraction, so 5999 ms
            // gives 5 seconds, and a missing value gives 0.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //取不到时长时返回0
            return duration == null ? 0 : Long.parseLong(duration) / 1000;
        } finally {
            try {
                // Release errors are only logged, so they do not replace the returned duration or
                // an exception from setDataSource.
                retriever.release();
            } catch (Exception e) {
                XLog.e(e);
            }
        }
    }


    private void initOrientation(Context context) {
        // Snaps raw sensor degrees to a right angle only within 10 degrees either side, e.g. 85
        // gives 90 and 185 gives 180, while 120 or 355 gives 0.
        new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int i) {
                // 如果 i 为 -1 的时候，代表方向未知。此时方向传感器会不断回调onOrientationChanged，如果不排除这种情况，会出现方向错乱
                if (i == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // 判断当前屏幕的旋转角度
                if (i <= 350 && i >= 10) {
                    if (i > 80 && i < 100) mAngle = 90;
                    else if (i > 170 && i < 190) mAngle = 180;
                    else if (i > 260 && i < 280) mAngle = 270;
                    else mAngle = 0;
                } else {
                    mAngle = 0;
                }
            }
        };
    }

    /**
     * Last snapped rotation in degrees (0, 90, 180 or 270), sent along with each captured picture.
     */
    private int mAngle;

    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
