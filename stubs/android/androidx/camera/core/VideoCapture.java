// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Records video to a file. There is no camera device here: from startRecording to stopRecording the camera sends a
 * frame every 100 ms, one solid-colour 640x480 JPEG, which the recorder writes to the output file as it comes (the
 * frames alone, no container: nothing here reads one).
 * A file that can't be written ends the recording in onError, as does a second start while recording.
 */
public final class VideoCapture extends UseCase {

    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_FILE_IO = 4;

    private static final long FRAME_MILLIS = 100;

    private Recording recording;

    private VideoCapture() {
    }

    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        if (recording != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS, "A recording is in progress", null));
            return;
        }
        File file = outputFileOptions.file;
        try {
            recording = new Recording(file, executor, callback);
        } catch (IOException | NullPointerException e) {
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "Cannot write the video file " + file, e));
        }
    }

    public void stopRecording() {
        if (recording != null) {
            recording.stop();
            recording = null;
        }
    }

    /** One recording: the file being written and the thread that writes each frame as the camera sends it. */
    private static final class Recording {

        private final File file;
        private final FileOutputStream out;
        private final byte[] frame;
        private final ScheduledExecutorService recorder = Executors.newSingleThreadScheduledExecutor();
        private final Executor executor;
        private final OnVideoSavedCallback callback;

        Recording(File file, Executor executor, OnVideoSavedCallback callback) throws IOException {
            this.file = file;
            this.executor = executor;
            this.callback = callback;
            out = new FileOutputStream(file);
            frame = ImageCapture.picture();
            recorder.scheduleAtFixedRate(this::writeFrame, 0, FRAME_MILLIS, TimeUnit.MILLISECONDS);
        }

        private void writeFrame() {
            try {
                out.write(frame);
            } catch (IOException e) {
                fail(e);
            }
        }

        /** Closes the file after the last frame and hands it back. */
        void stop() {
            if (recorder.isShutdown()) {
                return;
            }
            recorder.execute(() -> {
                // no frame after this one: the camera stops sending
                recorder.shutdown();
                try {
                    out.close();
                    executor.execute(() -> callback.onVideoSaved(new OutputFileResults(Uri.fromFile(file))));
                } catch (IOException e) {
                    fail(e);
                }
            });
        }

        private void fail(IOException e) {
            recorder.shutdownNow();
            try {
                out.close();
            } catch (IOException ignored) {
                // already failing
            }
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "Cannot write the video file " + file, e));
        }
    }

    public interface OnVideoSavedCallback {

        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileResults {

        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {

        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {

            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class Builder {

        public VideoCapture build() {
            return new VideoCapture();
        }
    }
}
