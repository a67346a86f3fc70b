// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

/**
 * Reports why a picture could not be taken.
 */
public class ImageCaptureException extends Exception {

    public ImageCaptureException(String message) {
        super(message);
    }
}
