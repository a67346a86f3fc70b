package com.jallaza.im.ui.smallvideo.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores a per-app flag for falling back to the older camera API, and offers static helpers for
 * naming media files and choosing a video size.
 */
public class CameraHelper {


    private static final String SP_NAME = "camera";
    private static final String KEY_USE_CAMERA1 = "key_use_camera1";
    private SharedPreferences mSharedPreferences;

    private static CameraHelper sInstance;

    /**
     * Creates one shared instance on first use; the context passed on later calls is ignored.
     */
    public static CameraHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraHelper(context);
        }
        return sInstance;
    }

    private CameraHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setUseCamera1InFuture() {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putBoolean(KEY_USE_CAMERA1, true).apply();
        }
    }

    /**
     * Stays false until setUseCamera1InFuture has been called once.
     */
    public boolean shouldUseCamera1() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(KEY_USE_CAMERA1, false);
        } else {
            return false;
        }
    }

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Create a File for saving an image or video
     */
    public static File getOutputMediaFile(int type) {
        // Returns null when external storage is not mounted, so callers must handle a null file.
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExampleOA");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("CameraSample", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File mediaFile;
        // The yyyyMMdd_HHmmss stamp has one-second resolution, so two captures of the same type
        // within one second map to the same path.
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            // Any type other than MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO yields null.
            return null;
        }

        return mediaFile;
    }

    /**
     * Picks the size whose aspect ratio is within 0.1 of w/h and whose height is closest to h. It
     * must also be in previewSizes. For w=1280, h=720 the target is 1.778: 1920x1080 passes with a
     * height gap of 360, and 640x480 at 1.333 is skipped. If nothing passes, the ratio check is
     * dropped. Returns null when no size also appears in previewSizes.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                           List<Camera.Size> previewSizes, int w, int h) {
        // Allowed deviation of the aspect ratio
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;

        // Supported video sizes list might be null, it means that we are allowed to use the preview
        // sizes
        List<Camera.Size> videoSizes;
        if (supportedVideoSizes != null) {
            videoSizes = supportedVideoSizes;
        } else {
            videoSizes = previewSizes;
        }
        Camera.Size optimalSize = null;

        // Start with max value and refine as we iterate over available video sizes. This is the
        // minimum difference between view and camera height.
        double minDiff = Double.MAX_VALUE;

        // Target view height
        int targetHeight = h;

        // Try to find a video size that matches aspect ratio and the target view size.
        // Iterate over all available sizes and pick the one whose height is closest to the target.
        for (Camera.Size size : videoSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // contains relies on Camera.Size equality, which compares width and height.
            if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find video size that matches the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : videoSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
}
