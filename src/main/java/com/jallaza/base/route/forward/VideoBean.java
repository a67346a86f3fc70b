/*
 * Holds a video path and duration, plus a helper that reads a local file's duration from its
 * metadata.
 */
package com.jallaza.base.route.forward;

import android.media.MediaMetadataRetriever;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class VideoBean {
    String path;
    long duration;

    /**
     * Returns the duration in milliseconds, or 0 if the file can't be opened or lacks a duration
     * tag, because parseInt on a null string throws and is caught.
     */
    public static int getLocalVideoDuration(String filePath) {
        int duration = 0;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filePath);
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally so its native resources are freed even when
            // reading fails.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

}
