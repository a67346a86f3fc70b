// Stand-in for the FFmpeg command library (not served): only the members this app calls. This build carries no
// FFmpeg, so no command runs: each one is reported started and then failed.
package ffmpeglib.utils;

import android.os.Handler;
import android.os.Looper;

public final class FFmpegKit {
    /** The result code of a command that did not run (FFmpeg's code for a failed run). */
    private static final int RESULT_FAILED = 1;

    private FFmpegKit() {
    }

    /** Runs an FFmpeg command line; the listener hears, on the main thread, that it started and how it ended. */
    public static void execute(String[] commands, KitInterface kitInterface) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            kitInterface.onStart();
            kitInterface.onEnd(RESULT_FAILED);
        });
    }

    public interface KitInterface {
        void onStart();

        void onProgress(int progress);

        void onEnd(int resultCode);
    }
}
