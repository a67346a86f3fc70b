// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

import android.util.Size;

/**
 * Streams camera frames to the surface of a SurfaceProvider. There is no camera device here, so no
 * frames are ever produced.
 */
public final class Preview extends UseCase {

    private final Size targetResolution;
    private SurfaceProvider surfaceProvider;

    private Preview(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /**
     * Supplies the surface that preview frames are drawn on.
     */
    public interface SurfaceProvider {
    }

    public static final class Builder {

        private Size targetResolution;

        public Builder setTargetResolution(Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public Preview build() {
            return new Preview(targetResolution);
        }
    }
}
