// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

/**
 * Takes still pictures. There is no camera device here, so every capture ends in onError.
 */
public final class ImageCapture extends UseCase {

    public static final int FLASH_MODE_AUTO = 0;

    private final int flashMode;
    private final Size targetResolution;

    private ImageCapture(int flashMode, Size targetResolution) {
        this.flashMode = flashMode;
        this.targetResolution = targetResolution;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> callback.onError(new ImageCaptureException("No camera available")));
    }

    public abstract static class OnImageCapturedCallback {

        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {

        private int flashMode = FLASH_MODE_AUTO;
        private Size targetResolution;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public Builder setTargetResolution(Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(flashMode, targetResolution);
        }
    }
}
