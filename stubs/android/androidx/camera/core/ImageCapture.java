// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Takes still pictures. There is no camera device here: a capture hands the callback a JPEG of one solid colour
 * (640x480, the "sensor" size), in one plane as CameraX gives a JPEG capture.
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
        executor.execute(() -> {
            ByteBuffer buffer = ByteBuffer.wrap(picture());
            Image.Plane plane = new Image.Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
            Image image = new Image() {
                @Override public int getFormat() { return android.graphics.ImageFormat.JPEG; }
                @Override public int getWidth() { return 640; }
                @Override public int getHeight() { return 480; }
                @Override public long getTimestamp() { return System.nanoTime(); }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public Plane[] getPlanes() { return new Plane[]{plane}; }
                @Override public void close() { }
            };
            callback.onCaptureSuccess(new ImageProxy() {
                @Override public Image getImage() { return image; }
                @Override public void close() { }
            });
        });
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

    /** What the camera sees, as a JPEG: one solid colour at the sensor's 640x480 (the video recorder's frames too). */
    static byte[] picture() {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(51, 102, 204));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }
}
