// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

import android.media.Image;

/**
 * A captured image; close() releases it back to the camera.
 */
public interface ImageProxy extends AutoCloseable {

    Image getImage();

    @Override
    void close();
}
