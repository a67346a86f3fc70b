package com.google.android.cameraview;

import java.io.File;

/**
 * A finished recording: the file and its length in milliseconds.
 */
public class VideoInfo {
    private final File path;
    private final long duration;

    public VideoInfo(File path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public File getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
