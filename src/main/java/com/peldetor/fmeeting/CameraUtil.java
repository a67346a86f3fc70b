/*
 * Creates a WebRTC camera capturer. It uses the Camera2 enumerator when the device supports it and
 * Camera1 otherwise, and it prefers a front-facing camera over any other. createVideoCapturer
 * picks the enumerator and hands it to createCameraCapturer, which scans the device names in two
 * passes. The caller's CameraEventsHandler is passed to whichever capturer is created. A null
 * result means no camera could be opened.
 */
package com.peldetor.fmeeting;

import android.content.Context;
import android.util.Log;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;

public class CameraUtil {

    private final static String TAG = "CameraUtil";

    private static boolean useCamera2(Context context) {
        return Camera2Enumerator.isSupported(context);
    }

    /**
     * Always true, so the Camera1 path captures into textures.
     */
    private static boolean captureToTexture() {
        return true;
    }

    private static VideoCapturer createCameraCapturer(final CameraEnumerator enumerator, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        // Both passes read the same names. The first accepts only front-facing devices and the
        // second only the rest, so with names [back, front] the front camera is returned even
        // though it comes second.
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Log.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Log.d(TAG, "Creating front facing camera capturer.");
                final CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraEventsHandler);

                // A null capturer from createCapturer is skipped, and the scan moves on to the
                // next device.
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Log.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Log.d(TAG, "Creating other camera capturer.");
                final CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraEventsHandler);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Reached when there are no devices or every createCapturer call returned null.
        return null;
    }


    public static VideoCapturer createVideoCapturer(Context context, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        final VideoCapturer videoCapturer;
        if (useCamera2(context)) {
            Log.d(TAG, "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(context), cameraEventsHandler);
        } else {
            Log.d(TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture()), cameraEventsHandler);
        }
        // A null capturer is logged and returned as is, so callers must check for it.
        if (videoCapturer == null) {
            Log.e(TAG, "Failed to open camera");
            return null;
        }
        return videoCapturer;

    }


}
