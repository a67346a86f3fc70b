package com.jallaza.oaapp.call.utils;

import android.hardware.Camera;

/**
 * Whether the camera can really be opened: a granted permission is not enough when another app
 * holds the camera or a vendor policy blocks it.
 */
public class CameraPermission {

    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
